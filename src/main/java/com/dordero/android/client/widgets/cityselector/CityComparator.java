/*
 * Orders City objects by their pinyin string for sorting a city list. "@" goes first, "#" goes
 * last, and every other pair uses String.compareTo.
 */
package com.dordero.android.client.widgets.cityselector;

import java.util.Comparator;

public class CityComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
  	// The casts are unchecked, so passing anything other than City throws ClassCastException.
  	return compareCities((City) lhs, (City) rhs);
  }

  public int compareCities(City city1, City city2) {
      // @排在最前，#排在最后
      if (city1.getPinyin().equals(city2.getPinyin())) {
      	return 0;
      }
      // Example: "@" vs "B" gives -1 and "B" vs "#" gives -1, so "@" comes before and "#" after
      // every other value. A null pinyin on the first city throws here.
      if (city1.getPinyin().equals("@") || city2.getPinyin().equals("#")) {
      	return -1;
      }
      if (city1.getPinyin().equals("#") || city2.getPinyin().equals("@")) {
      	return 1;
      }
      return  city1.getPinyin().compareTo(city2.getPinyin());
  }
}
