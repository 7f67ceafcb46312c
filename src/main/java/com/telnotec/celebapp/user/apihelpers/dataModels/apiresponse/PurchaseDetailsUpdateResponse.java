package com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

/**
 * Only "state" and "message" are read.
 */
public class PurchaseDetailsUpdateResponse extends CommonResponse {
}
