/*
 * Orders SavesEntity items by default_time, latest first, with equal times comparing as 0. It is a
 * raw Comparator that casts both arguments, so it can only sort lists that hold SavesEntity.
 */
package cn.tellanor.client.fragments;

import cn.tellanor.client.entity.SavesEntity;

import java.util.Comparator;

class SaveDateComparator implements Comparator {

	final SaveFragment fragment;

	SaveDateComparator(SaveFragment saveFragment) {
		super();
		fragment = saveFragment;
	}

	@Override
	public int compare(Object o1, Object o2) {
		SavesEntity entity1 = (SavesEntity)o1;
		SavesEntity entity2 = (SavesEntity)o2;
		return compareDefaultTime(entity1, entity2);
	}

	public int compareDefaultTime(SavesEntity entity1, SavesEntity entity2) {
		if(entity1.getDefault_time()!=entity2.getDefault_time()){
			// For example, times 5 and 9 as entity1 and entity2 return 1, so the entity with 9
			// sorts before the one with 5.
			return entity2.getDefault_time() > entity1.getDefault_time() ? 1 : -1;
		}
		return 0;
	}
}
