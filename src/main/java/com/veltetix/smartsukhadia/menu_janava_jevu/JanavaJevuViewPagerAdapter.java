/*
 * Builds the swipeable detail pages of one entry, one page per stored image row, all sharing the
 * same title. Each page shows the row's picture, its short description if there is one, and its
 * long HTML description in a WebView styled with the current font and size. Tapping the picture
 * opens the video link for video rows and the full-size image for all others.
 */
package com.veltetix.smartsukhadia.menu_janava_jevu;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetix.smartsukhadia.R;
import com.veltetix.smartsukhadia.database.JanavaJevuImageTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class JanavaJevuViewPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;

    List<JanavaJevuImageTable> janavaJevuImageTableList;
    String title;
    /**
     * Holds only the WebView of the page inflated last. setWebView writes into this field, so it
     * must run right after instantiateItem assigns it.
     */
    WebView webView;


    public JanavaJevuViewPagerAdapter(Context context, List<JanavaJevuImageTable> janavaJevuImageTableList, String title) {
        this.context = context;
        this.janavaJevuImageTableList = janavaJevuImageTableList;
        this.title = title;
    }

    @Override
    public int getCount() {
        return janavaJevuImageTableList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by their root view, which instantiateItem returns as the key object.
        // The cast expects that root to be a LinearLayout, and destroyItem relies on the same
        // cast.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_activity_item, container, false);

        ImageView imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvAlbum = (TextView) itemView.findViewById(R.id.tvAlbumLink);
        // The album link is hidden on every page.
        tvAlbum.setVisibility(View.GONE);
        TextView tvShortDesc =(TextView) itemView.findViewById(R.id.tvShortDesc);
        webView = (WebView) itemView.findViewById(R.id.webview);

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type check ignores case, so "Video" or "VIDEO" also opens kVideo through
                // whichever app handles ACTION_VIEW for that URI.
                if(janavaJevuImageTableList.get(position).kType.equalsIgnoreCase("video")){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(janavaJevuImageTableList.get(position).kVideo)));
                }else{
                    Intent i = new Intent(context, FullScreenImageActivity.class);
                    // The image path is joined to the resource base URL, both here and in the
                    // Glide load below.
                    i.putExtra("image", Constants.WEB_URL_RESOURCE + janavaJevuImageTableList.get(position).kImage);
                    context.startActivity(i);
                }
            }
        });

        //set bold font to title
        Typeface typefaceDetail = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);
        tvTitle.setTypeface(typefaceDetail, Typeface.BOLD);
        tvTitle.setText(title);

        // An empty short description hides its view instead of leaving a blank line.
        if(!(janavaJevuImageTableList.get(position).descShort.equalsIgnoreCase(""))){
            tvShortDesc.setTypeface(typefaceDetail);
            tvShortDesc.setText(janavaJevuImageTableList.get(position).descShort);
        }else{
            tvShortDesc.setVisibility(View.GONE);
        }

        //download and show photo
        Glide.with(context).load(Constants.WEB_URL_RESOURCE + janavaJevuImageTableList.get(position).kImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);
        setWebView(position);
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    void setWebView(int pos){
        // Wraps the long description in a page whose CSS declares a MyFont face from
        // CURRENT_FONT_URL and applies it with the saved font size and justified text.
        String htmlHead = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;" +
                "src: url(\"" + Constants.CURRENT_FONT_URL + "\")}" +
                "body {font-family: MyFont;" +
                "font-size:" + Constants.savedFontSize + ";text-align: justify;}</style></head><body>";
        String htmlTail = "</body></html>";
        String myHtmlString = htmlHead + janavaJevuImageTableList.get(pos).descLong + htmlTail;
        // No base URL is given, so the HTML string is loaded as it is, read as UTF-8.
        webView.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    /**
     * Removes the page view that instantiateItem added, using that same view as the key object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);

    }
}
