/*
 * Requests pay order info from the web on a background thread and reports it through
 * sendDataSuccess or sendDataFailure.
 */
package com.dalvezo.client17954.pay.manager;

import com.kting.base.vo.client.pay.CQiHupayOrderInfoResult;
import com.dalvezo.client17954.common.manager.BaseManager;

public class Qihoo360Manager extends BaseManager {

    @Override
    public void onExecute() {
        new Thread() {
            CQiHupayOrderInfoResult qiHupayOrderInfoResult = null;
            String url_map_action = "URL_SINGLE_QIHU_PAY";

            public void run() {
                try {
                    qiHupayOrderInfoResult = (CQiHupayOrderInfoResult) getResultWeb(
                            url_map_action, CQiHupayOrderInfoResult.class);

                    // A null result or an exception calls neither sendDataSuccess nor
                    // sendDataFailure.
                    if (qiHupayOrderInfoResult != null) {
                        // Any status other than "success", including a null status, goes to
                        // sendDataFailure with the whole result object.
                        if ("success".equals(qiHupayOrderInfoResult
                                .getStatusCode())) {
                            sendDataSuccess(qiHupayOrderInfoResult);
                        } else {
                            // 失败
                            sendDataFailure(qiHupayOrderInfoResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
