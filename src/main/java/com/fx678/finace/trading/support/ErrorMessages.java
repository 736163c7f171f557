/*
 * Maps a server result code string to a message for the user, using one chain of exact,
 * case-sensitive string comparisons. A null code yields an empty string, and codes "-1000" through
 * "-1034" each yield a fixed text. Any other input comes back unchanged, so a caller can pass a
 * whole server reply and show it as it is when it is not a known code.
 */
package com.fx678.finace.trading.support;

/**
 * 将后台返回的代码转换为提示文字，未知代码原样返回
 */
public class ErrorMessages {
	/**
	 * The parameter is reused as the result. For example, "-1019" becomes the login-expired text,
	 * while "-1035" or " -1019" with a leading space is returned exactly as given.
	 */
	public String translateCode(String code){
		if(code==null){
			// Null is turned into an empty string rather than returned, so a caller that shows the
			// result never receives null.
			code="";
		}else if("-1000".equals(code)){
			code="手数不合法";
		}else if("-1001".equals(code)){
			code="itemConfigInfo is null";
		}else if("-1002".equals(code)){
			code="交易被拒绝";
		}else if("-1003".equals(code)){
			code="订单已平仓";
		}else if("-1004".equals(code)){
			code="订单已撤销";
		}else if("-1005".equals(code)){
			code="已达到最大持仓和委托单数";
		}else if("-1006".equals(code)){
			code="所修改的指价单止损止盈和原来一致";
		}else if("-1007".equals(code)){
			code="你的帐号已经被移除";
		}else if("-1008".equals(code)){
			code="您的交易金额不足";
		}else if("-1009".equals(code)){
			code="没有行情数据";
		}else if("-1010".equals(code)){
			code="行情异常，请稍候再试";
		}else if("-1011".equals(code)){
			code="超过允许成交的最大点差";
		}else if("-1012".equals(code)){
			code="非法指价建仓价格";
		}else if("-1013".equals(code)){
			code="订单信息验证失败";
		}else if("-1014".equals(code)){
			code="当前为闭市时间";
		}else if("-1015".equals(code)){
			code="当前时间不允许交易";
		}else if("-1016".equals(code)){
			code="没有结算数据";
		}else if("-1017".equals(code)){
			code="Account is OnLine";
		}else if("-1018".equals(code)){
			code="PlaceOrder ok.";
		}else if("-1019".equals(code)){
			code="登录过期,请重新登录";
		}else if("-1020".equals(code)){
			code="未登录，请先登录";
		}else if("-1021".equals(code)){
			code="登陆请求参数错误";
		}else if("-1022".equals(code)){
			code="token error";
		}else if("-1023".equals(code)){
			code="手数不可为空";
		}else if("-1024".equals(code)){
			code="手数必须为正整数";
		}else if("-1025".equals(code)){
			code="价格不可为空";
		}else if("-1026".equals(code)){
			code="请求参数中订单类型有误";
		}else if("-1027".equals(code)){
			code="订单参数有误";
		}else if("-1028".equals(code)){
			code="Token丢失";
		}else if("-1029".equals(code)){
			code="修改密码成功";
		}else if("-1030".equals(code)){
			code="修改密码请求参数有误";
		}else if("-1031".equals(code)){
			code="密码格式错误";
		}else if("-1032".equals(code)){
			code="密码输入错误";
		}else if("-1033".equals(code)){
			code="用户不存在";
		}else if("-1034".equals(code)){
			code="账户被删除";
		}
		return code;
	}
	
}
