/*
 * Shows one swipeable page per ActivityImageTable row. Each page has the row's image loaded by
 * Glide, the shared title, an optional short description, an optional album link, and the long
 * description rendered as HTML in a WebView using the current font and size. Tapping the image
 * opens the row's video link in an external viewer, or the full image in FullScreenImageActivity.
 * The album link looks up the matching GalleryTable row and opens it, or falls back to
 * SplashActivity. The webView field always holds the WebView of the page inflated last, so
 * setWebView must run inside instantiateItem after that field is assigned.
 */
package com.veltetix.smartsukhadia.menu_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.ActivityImageTable;
import com.veltetix.smartsukhadia.database.GalleryTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.main.SplashActivity;
import com.veltetix.smartsukhadia.menu_gallery.GalleryDetail;
import com.veltetix.smartsukhadia.utils.Constants;
import com.veltetix.smartsukhadia.utils.Utils;

import java.util.List;

public class ActivityViewPagerAdapter extends PagerAdapter {

    Context context;
    List<ActivityImageTable> activityImageTableList;
    LayoutInflater inflater;
    String title, album;
    WebView webView;

    public ActivityViewPagerAdapter(Context context, List<ActivityImageTable> activityImageTableList
            , String title, String album) {
        this.context = context;
        this.activityImageTableList = activityImageTableList;
        this.title = title;
        this.album = album;
    }

    @Override
    public int getCount() {
        return activityImageTableList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object is the view returned by instantiateItem, so an identity check pairs each page
        // with its view. The cast requires the item layout's root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched again on every call; nothing else uses the field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_activity_item, container, false);
        ImageView imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvShortDesc = (TextView) itemView.findViewById(R.id.tvShortDesc);
        TextView tvAlbum = (TextView) itemView.findViewById(R.id.tvAlbumLink);
        // The link starts hidden and is shown only when album is non-null and not "0" (see below).
        tvAlbum.setVisibility(View.GONE);
        webView = (WebView) itemView.findViewById(R.id.webview);

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadId();
            }
        });

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured as final, so each page's listener reads its own row. The
                // match ignores case, so "Video" also counts. Any other aType is treated as an
                // image.
                if (activityImageTableList.get(position).aType.equalsIgnoreCase("video")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activityImageTableList.get(position).aVideo)));
                } else {
                    Intent i = new Intent(context, FullScreenImageActivity.class);
                    // The full image URL is the resource base plus the row's relative aImage path,
                    // the same URL Glide loads below.
                    i.putExtra("image", Constants.WEB_URL_RESOURCE + activityImageTableList.get(position).aImage);
                    context.startActivity(i);
                }
            }
        });

        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvAlbum.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(title);

        // An empty short description hides its TextView, and the typeface is applied only when the
        // text is shown.
        if (!activityImageTableList.get(position).descShort.equalsIgnoreCase("")) {
            tvShortDesc.setTypeface(face1);
            tvShortDesc.setText(activityImageTableList.get(position).descShort);
        } else {
            tvShortDesc.setVisibility(View.GONE);
        }

        // A null album leaves the link hidden, as does "0"; any other value shows it.
        if (album != null) {
            if (album.equalsIgnoreCase("0")) {
                tvAlbum.setVisibility(View.GONE);
            } else {
                tvAlbum.setVisibility(View.VISIBLE);
                tvAlbum.setText("વધુ ફોટો નિહાળવા અહીં ક્લીક કરો");
            }
        }
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk, and the placeholder
        // shows until loading finishes.
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + activityImageTableList.get(position).aImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);
        // This has to come after webView is assigned above, since setWebView writes into that
        // field.
        setWebView(position);
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

    void setWebView(int pos) {
        // The header declares a font face from CURRENT_FONT_URL and sets the body size from
        // savedFontSize. That size is read only when a page is built, so a new size shows only on
        // pages created afterwards.
        String pish = "<html><head><style type=\"text/css\">@font-face {" +
                "font-family: MyFont;src: url(\"" + Constants.CURRENT_FONT_URL + "\")}body {font-family: MyFont;font-size:" +
                Constants.savedFontSize + ";text-align: justify;}</style></head><body>";
        String pas = "</body></html>";
        String myHtmlString = pish + activityImageTableList.get(pos).descLong + pas;
        // With no base URL, the page's relative links have nothing to resolve against; the font
        // uses the absolute CURRENT_FONT_URL.
        webView.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

    void loadId() {
        // Takes at most the first GalleryTable row whose gId equals album.
        GalleryTable galleryTable = new Select().from(GalleryTable.class)
                .where("gId = ?", album)
                .limit(1)
                .executeSingle();
        if (galleryTable != null) {
            Intent i = new Intent(context, GalleryDetail.class);
            i.putExtra("galleryTable", galleryTable);
            context.startActivity(i);
        } else {
            // call splash screen
            Utils.setStringProperty(context, "FRAG_LAUNCH", "gallery");
            Utils.setStringProperty(context, "FRAG_ID", album);
            Intent i = new Intent(context, SplashActivity.class);
            context.startActivity(i);
        }
    }
}
