/*
 * Builds one ViewPager page for each ExtraMenuImageTable row. Each page has an image, the shared
 * title, an optional short description and the long description rendered as HTML in a WebView.
 * instantiateItem inflates the page and sets the image tap to open either an external viewer or
 * FullScreenImageActivity. It then loads the image with Glide and calls setWebView. The webView
 * field only ever holds the WebView of the page built last, so setWebView must run inside
 * instantiateItem right after that field is assigned. Pages are removed in destroyItem by casting
 * them to LinearLayout, as isViewFromObject also does.
 */
package com.veltetix.smartsukhadia.menu_extra_menu;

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
import com.veltetix.smartsukhadia.database.ExtraMenuImageTable;
import com.veltetix.smartsukhadia.main.FullScreenImageActivity;
import com.veltetix.smartsukhadia.utils.Constants;

import java.util.List;

public class ExtraMenuViewPagerAdapter extends PagerAdapter {
    /**
     * Overwritten on every instantiateItem call, so it refers to the most recently built page, not
     * necessarily the visible one.
     */
    WebView webView;
    List<ExtraMenuImageTable> list;
    Context context;
    LayoutInflater inflater;
    String title;

    public ExtraMenuViewPagerAdapter(Context context, List<ExtraMenuImageTable> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view itself, so an identity check is enough;
        // the cast throws if that root is not a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.viewpager_activity_item, container, false);

        ImageView imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);

        TextView tvAlbum = (TextView) itemView.findViewById(R.id.tvAlbumLink);
        // The album link view in this shared layout has no use on these pages, so it is always
        // hidden.
        tvAlbum.setVisibility(View.GONE);

        TextView tvShortDesc = (TextView) itemView.findViewById(R.id.tvShortDesc);
        webView = (WebView) itemView.findViewById(R.id.webview);

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured per page, and aType is checked when the tap happens,
                // ignoring case: "Video" or "video" hands aVideo to ACTION_VIEW, and any other
                // value opens WEB_URL_RESOURCE + aImage full screen.
                if (list.get(position).aType.equalsIgnoreCase("video")) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(list.get(position).aVideo)));
                } else {
                    Intent i = new Intent(context, FullScreenImageActivity.class);
                    i.putExtra("image", Constants.WEB_URL_RESOURCE + list.get(position).aImage);
                    context.startActivity(i);
                }
            }
        });

        // The typeface is created from assets again for every page built.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), Constants.CURRENT_FONT);

        tvTitle.setTypeface(face1, Typeface.BOLD);
        tvTitle.setText(title);

        // An empty descShort hides the view, so the layout has no blank gap; a null descShort
        // would throw here.
        if (!list.get(position).descShort.equalsIgnoreCase("")) {
            tvShortDesc.setTypeface(face1);
            tvShortDesc.setText(list.get(position).descShort);
        } else {
            tvShortDesc.setVisibility(View.GONE);
        }

        // DiskCacheStrategy.SOURCE caches the downloaded original, and dontAnimate shows the
        // result without a fade over the placeholder.
        Glide.with(context)
                .load(Constants.WEB_URL_RESOURCE + list.get(position).aImage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.mipmap.ic_place_holder)
                .dontAnimate()
                .into(imgPhoto);

        // Must come after the webView assignment above, because setWebView writes through the
        // field rather than a passed view.
        setWebView(position);
        ((ViewPager) container).addView(itemView);
        return itemView;
    }

    void setWebView(int pos) {
        // Wraps descLong in a minimal page whose style declares a font face from CURRENT_FONT_URL
        // and applies savedFontSize and justified text to the body.
        String pish = "<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"" + Constants.CURRENT_FONT_URL + "\")}body {font-family: MyFont;font-size:" + Constants.savedFontSize + ";text-align: justify;}</style></head><body>";
        String pas = "</body></html>";
        String myHtmlString = pish + list.get(pos).descLong + pas;

        webView.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }
}
