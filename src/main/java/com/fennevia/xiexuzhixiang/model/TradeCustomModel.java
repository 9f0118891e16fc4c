package com.fennevia.xiexuzhixiang.model;

/**
 * 客户（仅作为列表元素类型使用）
 */
public class TradeCustomModel {
}
