/*
 * Holds per-session settings and refreshes them from a JSON string. update reads each known key,
 * falls back to 0 or an empty string when a key is absent, and reports whether any field was set.
 * MessageRouter sends only while extra and sessionId are both non-null.
 */
package cn.xiaoneng.message;

import cn.xiaoneng.q.Logger;

import org.json.JSONObject;

public class SessionConfig {
	public String extra = null;
	public String sessionId = null;
	public JSONObject productInfo = null;
	public String source = "input";
	public int enableEvaluation = 0;
	public int score = 0;
	public int evaluable = 0;
	public int deviceType = 0;

	/**
	 * Returns false for null or blank input and on any JSON error. Fields assigned before the
	 * error keep their new values.
	 */
	public boolean update(String _json) {
		try {
			boolean updated = false;

			if (_json == null || _json.trim().length() == 0)
				return updated;

			JSONObject sessionSetting = new JSONObject(_json);

			int _enableEvaluation = 0;
			if (sessionSetting.has("enableevaluation"))
				_enableEvaluation = sessionSetting.getInt("enableevaluation");
			if (_enableEvaluation != enableEvaluation) {
				enableEvaluation = _enableEvaluation;
				updated = true;
			}

			int _score = 0;
			if (sessionSetting.has("score"))
				_score = sessionSetting.getInt("score");
			if (_score != score) {
				score = _score;
				updated = true;
			}

			int _evaluating = 0;
			if (sessionSetting.has("evaluable"))
				_evaluating = sessionSetting.getInt("evaluable");
			if (_evaluating != evaluable) {
				evaluable = _evaluating;
				updated = true;
			}

			String _source = "";
			if (sessionSetting.has("source"))
				_source = sessionSetting.getString("source");
			// Unlike the int fields, a non-empty source is stored and reported as a change even
			// when it equals the current value. An absent key sets the empty string.
			if ((_source != null && _source.trim().length() != 0)
					|| !_source.equals(source)) {
				source = _source;
				updated = true;
			}

			int _deviceType = 0;
			if (sessionSetting.has("devicetype"))
				_deviceType = sessionSetting.getInt("devicetype");
			if (_deviceType != deviceType) {
				deviceType = _deviceType;
				updated = true;
			}

			String sessionid = "";
			if (sessionSetting.has("sessionid"))
				sessionid = sessionSetting.getString("sessionid");
			// sessionId follows the same rule, so a missing key replaces it with an empty string
			// rather than null.
			if ((sessionid != null && sessionid.trim().length() != 0)
					|| !sessionid.equals(sessionId)) {
				sessionId = sessionid;
				updated = true;
			}

			String _productInfo = "";
			if (sessionSetting.has("productinfo"))
				_productInfo = sessionSetting.getString("productinfo");
			// A non-empty productinfo is reparsed into a new JSONObject on every call, and an
			// absent or blank one clears any object that was set before.
			if (_productInfo != null && _productInfo.trim().length() != 0) {
				productInfo = new JSONObject(_productInfo);
				updated = true;
			} else if (productInfo != null) {
				productInfo = null;
				updated = true;
			}
			Logger.info("update", enableEvaluation + "," + score + ","
					+ evaluable + "," + sessionId + "," + productInfo);

			return updated;
		} catch (java.lang.Exception e) {
			Logger.error("Exception update ", e.toString());
		}
		return false;
	}
}
