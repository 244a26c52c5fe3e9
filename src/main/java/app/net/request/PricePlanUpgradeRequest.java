/*
 * Sends the stored upgrade info synchronously through a newly built API service and returns null
 * whatever the reply status; I/O errors are thrown, or recorded in errorType when run through
 * executeSafely.
 */
package app.net.request;

import com.dallenia.safepath.family.core.data.model.PricePlanUpgradeInfo;

import app.net.request.base.BaseRequest;

import api.ApiClient;

import java.io.IOException;

public class PricePlanUpgradeRequest extends BaseRequest
{
    public PricePlanUpgradeInfo upgradeInfo;
    
    public PricePlanUpgradeRequest(final PricePlanUpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
    
    @Override
    public Object execute() throws IOException {
        ApiClient.createDefault().createApiService().upgradePopup(this.upgradeInfo).execute();
        return null;
    }
}
