/*
 * Holds one layer of a price quote: an image id, a layer code, a CardMaterialModel, and Strings
 * for material, lengxing and lenglv. The three-argument constructor sets only img_id, name and
 * model. The other three fields stay null until their setters are called.
 */
package com.fennevia.xiexuzhixiang.model;

/**报价单
 *img_id: 图像ID（int）
 * name:层类型代码（MIAN/LENG/XIN/LI）（String）
 * model:表示相应model实体
 */

public class ReportJiageInfo {
	private int img_id;//图像ID
	private String name;//层类型代码（MIAN/LENG/XIN/LI）
	/**
	 * Stored by reference, so changes to the passed model show through getModel.
	 */
	private CardMaterialModel model;//表示相应model实体
	private String material;//材料
	private String lengxing;//楞型
	private String lenglv;//楞率
	public String getLengxing() {
		return lengxing;
	}
	public void setLengxing(String lengxing) {
		this.lengxing = lengxing;
	}
	public String getMaterial() {
		return material;
	}
	public void setMaterial(String material) {
		this.material = material;
	}
	public String getLenglv() {
		return lenglv;
	}
	public void setLenglv(String lenglv) {
		this.lenglv = lenglv;
	}
	public ReportJiageInfo(int img_id, String name,
			CardMaterialModel model
			) {
		super();
		this.img_id = img_id;
		this.name = name;
		this.model = model;

	}
	/**
	 * Leaves img_id at 0 and every reference field null.
	 */
	public ReportJiageInfo() {		
	}
	public int getImg_id() {
		return img_id;
	}
	public void setImg_id(int img_id) {
		this.img_id = img_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public CardMaterialModel getModel() {
		return model;
	}
	public void setModel(CardMaterialModel model) {
		this.model = model;
	}
	
}
