package com.taltevel.frame.data.net;

/**
 * 回调接口如果使用回调方式，请实现该回拉接口
 * 
 * 
 */
public interface CallbackListener {
	/**
	 * 回拉处理方法
	 * 
	 * @param type
	 *            :数据源类型
	 * @param position
	 * @param obj
	 *            :返回的对象
	 */
	public void callback(String type, int position, Object obj);
}
