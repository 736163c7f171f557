/*
 * Wraps a view intent for the parsed URL in a chooser, so the user is asked every time even if a
 * default browser is set.
 */
package com.fx678.finace.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web page in a browser the user picks, with the title on the chooser.
 */
public class WebPageLauncher {

    public void open(Context context, String url, String title) {
        context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
    }
}
