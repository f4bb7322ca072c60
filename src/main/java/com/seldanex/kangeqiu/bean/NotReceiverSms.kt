/*
 * Pairs a customer service phone number with an SMS text.
 */
package com.seldanex.kangeqiu.bean

data class NotReceiverSms(
        var customer_service:String,//400号码
        var content : String//短信内容
){

}
