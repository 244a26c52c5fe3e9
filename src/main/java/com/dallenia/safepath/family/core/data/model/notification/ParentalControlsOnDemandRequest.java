package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;

/**
 * The data of a ParentalControlsOnDemandRequest notification: a child's request to use an app.
 */
public class ParentalControlsOnDemandRequest extends OnDemandAuthRequest {
}
