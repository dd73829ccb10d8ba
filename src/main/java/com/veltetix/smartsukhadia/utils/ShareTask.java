/*
 * Downloads an image with Glide off the main thread and shares it through a chooser as an
 * image/jpeg stream with a subject and caption. Parameters are the image url, a title, and body
 * text. The caption joins the title, the body and the shareText of the first loaded settings row.
 * On the main thread the file is renamed, wrapped in a FileProvider uri and sent. If the download
 * fails, nothing is shared.
 */
package com.veltetix.smartsukhadia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.veltetix.smartsukhadia.logger.Logger;

import java.io.File;

public class ShareTask extends AsyncTask<String, Void, File> {

    private final Context context;
    String url,imageName,subject="",description="";

    public ShareTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(String... params) {
        url = params[0];
        subject = params[1];
        description = params[1] + "\n" + params[2] +"\n"+Constants.settingBeanTableList.get(0).shareText;
        // Takes the text after the last "/", e.g. "x/y/pic.jpg" gives "pic.jpg".
        imageName = url.substring(url.lastIndexOf("/")+1);

        if (Constants.IS_DEBUG){
            Logger.d("name got is => "+imageName);
        }
        File file = null;
        try {
            // get() blocks this background thread until the download ends; any failure is
            // swallowed and leaves file null.
            file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        }catch (Exception e){}

        return file;
    }

    @Override
    protected void onPostExecute(File result) {

        if (result==null){

            if (Constants.IS_DEBUG){
                Logger.d("name got is res => returned");
            }
        }else {
            File from = result;
            // Appends imageName directly to the downloaded file's path, e.g. "/cache/abc" plus
            // "pic.jpg" gives "/cache/abcpic.jpg", which keeps the url's extension.
            File to = new File(result.getAbsolutePath()+imageName);
            from.renameTo(to);

            Uri myUri = FileProvider.getUriForFile(context, context.getPackageName()+ ".fileProvider", to.getAbsoluteFile());
            share(myUri);

        }
    }

    private void share(Uri uri) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, description);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // A chooser lets the user pick the receiving app.
        context.startActivity(Intent.createChooser(sharingIntent, "Smart Sukhadia Share"));
    }
}
