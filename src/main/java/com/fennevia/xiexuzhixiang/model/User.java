/*
 * Holds the logged-in user's profile as one process-wide object: account strings, department, a
 * Baidu location and LatLng, and a set of boolean flags, each read by an isX getter and written by
 * a setX setter. Every caller that goes through getInstance sees and changes the same fields, so a
 * value set in one place is visible everywhere until release drops the object. Nothing here
 * validates or persists values; all strings start null and all flags start false.
 */
package com.fennevia.xiexuzhixiang.model;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

/**
 * 用户资料信息
 */
public class User {

	/**
	 * The single shared instance; null before the first getInstance call and again after release.
	 */
	private static User mUser;

	private String name = null; // 用户名
	private String password = null; // 密码
	private String realName = null;// 真名
	/**
	 * Read by AppExitHttp.exitCheck and sent there as its "uid" parameter.
	 */
	private String uid = null;
	private String department=null;//部门
	private String departmentID=null;//部门ID
	// 百度的定位信息
	private BDLocation location = new BDLocation();
	
	// 用来保存位置经纬度数据
	private LatLng location_COM;

	private boolean isUpload = false; // 是否真实登陆

	private boolean isUploadFnc = false; // 是否有同城配送的权限

	private boolean isUploadPer = false; // 是否有个人网点的权限

	private boolean isUploadAdministative = false; // 是否有行政网点的权限

	private boolean isUploadProduct = false; // 是否有产品网点的权限

	private boolean isUploadBusiness = false; // 是否有商务网点的权限

	private boolean isLocated = false; // 是否展示定位

	private boolean isSign = false; // 是否有签到展示

	private boolean isLocalPhone = false; // 是否展示保存号码到手机的按钮

	private boolean isChecked = false; // 是否展示验车

	private boolean isNotice = false; // 是否展示通知公告

	private boolean isNoticeAdd = false; // 是否展示通知公告添加

	private boolean isLocalCar = false; // 是否展示定点车辆

	private boolean isDiary = false; // 是否展示工作日志

	private boolean isTask = false; // 是否展示任务指派

	private boolean isTaskAll = false; // 是否展示任务查询（我的任务和所有任务）

	private boolean isTaskAdd = false; // 是否展示任务增加

	private boolean isSXT = false;// 是否有随手拍的权限

	private boolean isForm = false;// 是否有报表的权限

	/**
	 * Private so that the only way to obtain a User is getInstance.
	 */
	private User() {
	};

	/**
	 * Creates the instance on first use and returns that same object on every later call; after
	 * release, the next call builds a fresh User with null strings, false flags and a new empty
	 * BDLocation.
	 */
	public static User getInstance() {
		if (mUser == null) {
			mUser = new User();
		}

		return mUser;
	}

	/**
	 * Clears only the static reference; callers still holding the old object keep seeing its
	 * values, and nothing is reset on it. The check before the assignment changes nothing, since
	 * setting null twice has the same effect.
	 */
	public void release() {
		if (mUser != null) {
			mUser = null;
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Returns the stored BDLocation object itself, so changes made through the returned reference
	 * alter this user's location.
	 */
	public BDLocation getLocation() {
		return location;
	}

	/**
	 * Replaces the stored object; null is accepted and then returned by getLocation.
	 */
	public void setLocation(BDLocation location) {
		this.location = location;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public boolean isUploadFnc() {
		return isUploadFnc;
	}

	public void setUploadFnc(boolean isUploadFnc) {
		this.isUploadFnc = isUploadFnc;
	}

	public boolean isUploadPer() {
		return isUploadPer;
	}

	public void setUploadPer(boolean isUploadPer) {
		this.isUploadPer = isUploadPer;
	}

	public boolean isUploadAdministative() {
		return isUploadAdministative;
	}

	public void setUploadAdministative(boolean isUploadAdministative) {
		this.isUploadAdministative = isUploadAdministative;
	}

	public boolean isUploadProduct() {
		return isUploadProduct;
	}

	public void setUploadProduct(boolean isUploadProduct) {
		this.isUploadProduct = isUploadProduct;
	}

	public boolean isUploadBusiness() {
		return isUploadBusiness;
	}

	public void setUploadBusiness(boolean isUploadBusiness) {
		this.isUploadBusiness = isUploadBusiness;
	}

	public boolean isLocated() {
		return isLocated;
	}

	public void setLocated(boolean isLocated) {
		this.isLocated = isLocated;
	}

	public boolean isSign() {
		return isSign;
	}

	public void setSign(boolean isSign) {
		this.isSign = isSign;
	}

	public boolean isLocalPhone() {
		return isLocalPhone;
	}

	public void setLocalPhone(boolean isLocalPhone) {
		this.isLocalPhone = isLocalPhone;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isNotice() {
		return isNotice;
	}

	public void setNotice(boolean isNotice) {
		this.isNotice = isNotice;
	}

	public boolean isLocalCar() {
		return isLocalCar;
	}

	public void setLocalCar(boolean isLocalCar) {
		this.isLocalCar = isLocalCar;
	}

	public boolean isDiary() {
		return isDiary;
	}

	public void setDiary(boolean isDiary) {
		this.isDiary = isDiary;
	}

	public boolean isTask() {
		return isTask;
	}

	public void setTask(boolean isTask) {
		this.isTask = isTask;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDepartmentID() {
		return departmentID;
	}

	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}

	/**
	 * Returned as it was last set; nothing in this class derives it from the other flags.
	 */
	public boolean isUpload() {
		return isUpload;
	}

	public void setUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public boolean isTaskAll() {
		return isTaskAll;
	}

	public void setTaskAll(boolean isTaskAll) {
		this.isTaskAll = isTaskAll;
	}

	public boolean isTaskAdd() {
		return isTaskAdd;
	}

	public void setTaskAdd(boolean isTaskAdd) {
		this.isTaskAdd = isTaskAdd;
	}

	public boolean isNoticeAdd() {
		return isNoticeAdd;
	}

	public void setNoticeAdd(boolean isNoticeAdd) {
		this.isNoticeAdd = isNoticeAdd;
	}

	/**
	 * Null until setLocation_COM is called; unlike location it has no default object.
	 */
	public LatLng getLocation_COM() {
		return location_COM;
	}

	public void setLocation_COM(LatLng location_COM) {
		this.location_COM = location_COM;
	}

	public boolean isSXT() {
		return isSXT;
	}

	public void setSXT(boolean isSXT) {
		this.isSXT = isSXT;
	}

	public boolean isForm() {
		return isForm;
	}

	public void setForm(boolean isForm) {
		this.isForm = isForm;
	}
}
