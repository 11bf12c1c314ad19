package com.taltevel.frame.data.mo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base of the messages JSONUtil writes and reads. After the setters are filled from the JSON,
 * strToMoliscMessage hands the raw object to toObject for what the setters cannot take.
 */
public abstract class MoliscMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void toObject(JSONObject jObj);
}
