package com.talvefen.sdk.util;

import android.content.Context;
import android.content.res.Resources;

public class R {

	private static R instance = null;

	private Context context;

	private Resources resources;

	private final String packageName;

	private final String drawableType = "drawable";

	private final String idType = "id";

	private final String layoutType = "layout";

	private final String animType = "anim";

	private final String styleType = "style";
	
	private final String stringType = "string";

	private final String arrayType = "array";

	private R(Context context) {
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
		this.context = context;
	}

	private int resolveIdentifier(String name, String resourceType) {
		int resId = this.resources.getIdentifier(name, resourceType, packageName);
		if (resId == 0) {
			LogUtil.e("getRes(" + resourceType + "/ " + name + ")");
			LogUtil.e("Error getting resource. Make sure you have copied all resources (res/) from SDK to your project. ");
		}
		return resId;
	}

	public static synchronized R getInstance(Context context) {
		if (instance == null) {
			instance = new R(context.getApplicationContext());
		}
		return instance;
	}

	public int anim(String name) {
		return resolveIdentifier(name, this.animType);
	}

	public int array(String name) {
		return resolveIdentifier(name, this.arrayType);
	}

	public int drawable(String name) {
		return resolveIdentifier(name, this.drawableType);
	}

	public String getString(String name){
		return context.getString(string(name));
	}
	
	public int id(String name) {
		return resolveIdentifier(name, this.idType);
	}

	public int layout(String name) {
		return resolveIdentifier(name, this.layoutType);
	}

	public int string(String name) {
		return resolveIdentifier(name, this.stringType);
	}

	public int style(String name) {
		return resolveIdentifier(name, this.styleType);
	}

}
