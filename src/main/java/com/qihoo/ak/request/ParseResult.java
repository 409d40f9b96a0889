/*
 * Pairs the parsed response JSON, which is null if decryption or parsing failed, with the
 * LinkResult derived from it.
 */
package com.qihoo.ak.request;

import java.util.List;

import org.json.JSONObject;

import com.qihoo.ak.ad.model.AdInfo;
import com.qihoo.ak.constants.LinkResult;

public final class ParseResult {

	public JSONObject json;
	public LinkResult<List<AdInfo>> result;

}
