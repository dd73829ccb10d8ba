/*
 * A small stand-in for ActiveAndroid written for this app: a plain Application; the app's
 * subclass calls ActiveAndroid.initialize itself.
 */
package com.activeandroid.app;

public class Application extends android.app.Application {

}
