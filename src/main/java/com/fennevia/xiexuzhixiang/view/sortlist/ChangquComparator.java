/*
 * Orders ChangQu items by their sort letter string, with a null letter treated as "#".
 */
package com.fennevia.xiexuzhixiang.view.sortlist;

import java.util.Comparator;

import com.fennevia.xiexuzhixiang.model.ChangQu;

/**
 * 按首字母排序厂区：字母按字母表顺序，"#"（以及还没设首字母的）排在最后。
 */
public class ChangquComparator implements Comparator<ChangQu> {

	@Override
	public int compare(ChangQu o1, ChangQu o2) {
		String l1 = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
		String l2 = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		// For example, "B" against "#" returns -1, so B sorts first; two "#" items compare equal.
		if (l1.equals("#")) {
			return 1;
		}
		if (l2.equals("#")) {
			return -1;
		}
		return l1.compareTo(l2);
	}
}
