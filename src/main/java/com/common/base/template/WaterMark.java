/*
 * Serializable bean holding one public int field, work_watermark, with no accessors.
 */
package com.common.base.template;

import java.io.Serializable;

public class WaterMark implements Serializable {
	public int work_watermark;
}
