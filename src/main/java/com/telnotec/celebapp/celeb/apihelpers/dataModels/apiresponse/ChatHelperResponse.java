package com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse;

import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.common.CommonResponse;

/**
 * Reply of the block_user and unblock_user calls. Only the state and message are read.
 */
public class ChatHelperResponse extends CommonResponse {
}
