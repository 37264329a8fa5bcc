/*
 * Receives the EidResult that OrderInfoCallback builds from the order-info response.
 */
package com.valvifen.eid.main;

import com.valvifen.eid.api.model.EidResult;

/**
 * 订单支付信息读取完成的回调
 */
interface CardReadCallback {
    void onCardRead(EidResult cardDetail);
}
