/*
 * Stand-in for the Mapbox Maps SDK's AttributionDialogManager (see com.mapbox.mapboxsdk.Mapbox):
 * a click on the attribution shows the style's sources in a list dialog.
 */
package com.mapbox.mapboxsdk.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

public class AttributionDialogManager implements View.OnClickListener {
    private final Context context;
    private final MapboxMap mapboxMap;

    public AttributionDialogManager(Context context, MapboxMap mapboxMap) {
        this.context = context;
        this.mapboxMap = mapboxMap;
    }

    @Override
    public void onClick(View view) {
        Style style = mapboxMap.getStyle();
        String uri = style != null ? style.getUri() : null;
        showAttributionDialog(new String[]{"© Mapbox", uri != null ? uri : "", "Telemetry Settings"});
    }

    protected void showAttributionDialog(String[] attributionTitles) {
        new AlertDialog.Builder(context).setTitle("Mapbox Maps SDK").setItems(attributionTitles, null).show();
    }
}
