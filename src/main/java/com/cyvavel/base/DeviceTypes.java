package com.cyvavel.base;

/** Display size */
public enum DeviceTypes {
	/** extra large screen */
	XLARGE,
	/** large screen */
	LARGE,
	/** ordinary screen */
	NORMAL
}
