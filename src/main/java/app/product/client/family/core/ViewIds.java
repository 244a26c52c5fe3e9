/*
 * The ['id'] resources that the code names through this holder (numbers from the linked R).
 */
package app.product.client.family.core;

import com.evdaro.safefound.R;

public final class ViewIds {
    public static final int save_button = R.id.save_button;
}
