package com.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off control of the order and return forms (是否订单, 审核通过); a tap toggles it, and
 * the forms read it with isChecked.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
