/*
 * Gives a view of one data item stored at a row of a DataHolder. Its toString reads the item's
 * path and data blob from that row and gathers its assets from a run of rows into a map keyed by
 * asset key. It prints asset ids only when debug logging is on.
 */
package app.dataitem;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.data.DataHolder;

import app.api.DataItem;
import app.api.DataItemAsset;
import app.buffer.DataHolderRef;
import app.text.ExceptionMessages;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DataItemRef extends DataHolderRef implements DataItem {

    /**
     * Number of rows scanned for assets in toString; it also sets the starting capacity of the
     * asset map.
     */
    public final int count;

    public DataItemRef(DataHolder dataHolder, int row, int assetCount) {
        super(dataHolder, row);
        this.count = assetCount;
    }

    @Override
    public final String toString() {
        // Level 3 is Log.DEBUG, so the asset list is appended only when the DataItem tag is
        // loggable at debug.
        boolean isLoggable = Log.isLoggable("DataItem", 3);
        DataHolder dataHolder = this.dataHolder;
        int dataRow = this.row;
        int window = windowIndex;
        dataHolder.a("data", dataRow);
        byte[] blob = dataHolder.d[window].getBlob(dataRow, dataHolder.c.getInt("data"));
        HashMap hashMap = new HashMap(this.count);
        // The assets of this item sit in the rows that follow it.
        for (int index = 0; index < this.count; index++) {
            AssetRef assetRef = new AssetRef(this.dataHolder, this.row + index);
            // Assets with a null key are skipped, and a repeated key replaces the earlier asset,
            // so numAssets can be smaller than count.
            if (assetRef.getKey() != null) {
                hashMap.put(assetRef.getKey(), assetRef);
            }
        }
        StringBuilder sb = new StringBuilder("DataItemRef{ ");
        String uri = String.valueOf(Uri.parse(this.dataHolder.a("path", this.row, windowIndex)));
        // The capacity is the text plus its label, 4 characters for "uri=" here and 9 for ",
        // dataSz=" below.
        sb.append(new StringBuilder(uri.length() + 4).append("uri=").append(uri).toString());
        String dataSize = String.valueOf(blob == null ? "null" : Integer.valueOf(blob.length));
        sb.append(new StringBuilder(dataSize.length() + 9).append(", dataSz=").append(dataSize).toString());
        int size = hashMap.size();
        // 23 covers the 12 characters of the label plus 11 for the longest int, -2147483648.
        sb.append(new StringBuilder(23).append(", numAssets=").append(size).toString());
        if (isLoggable && !hashMap.isEmpty()) {
            sb.append(", assets=[");
            String separator = "";
            Iterator it = hashMap.entrySet().iterator();
            while (true) {
                // The first entry gets an empty separator and later ones get ", ", so two assets
                // print as "a: id1, b: id2".
                String currentSeparator = separator;
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String key = (String) entry.getKey();
                    String id = ((DataItemAsset) entry.getValue()).getId();
                    sb.append(ExceptionMessages.concat(ExceptionMessages.addLength(id, ExceptionMessages.addLength(key, currentSeparator.length() + 2)), currentSeparator, key, ": ", id));
                    separator = ", ";
                } else {
                    sb.append("]");
                    break;
                }
            }
        }
        sb.append(" }");
        return sb.toString();
    }
}
