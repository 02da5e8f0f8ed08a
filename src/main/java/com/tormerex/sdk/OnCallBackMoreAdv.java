/*
 * Tells the host app which app the user tapped in MoreAdv.
 */
package com.tormerex.sdk;

import com.tormerex.sdk.extendsdata.AdvInfor;

public interface OnCallBackMoreAdv {
	void onClickAdv(AdvInfor advInfor);
}
