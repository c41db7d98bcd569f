/*
 * Fixed table of twelve named entries, each paired with a color int; colorForName scans it in
 * insertion order and returns the color of the first name that matches.
 */
package ru.mibetec.model.order.local;

import java.util.ArrayList;
import java.util.List;

/**
 * Модель района и его цвета.
 */
public class District {

	/**
	 * Filled only by the static block below and never modified afterwards, so its order is the
	 * search order.
	 */
	private final static List<District> DISTRICTS = new ArrayList<>(12);

	static {
		DISTRICTS.add(new District(1, "Сокольническая", 0xFFED1B35));
		DISTRICTS.add(new District(2, "Замоскворецкая", 0xFF44B85C));
		DISTRICTS.add(new District(3, "Арбатско-Покровская", 0xFF0078BF));
		DISTRICTS.add(new District(4, "Филёвская", 0xFF19C1F3));
		DISTRICTS.add(new District(5, "Кольцевая", 0xFF894E35));
		DISTRICTS.add(new District(6, "Калужско-Рижская", 0xFFF58631));
		DISTRICTS.add(new District(7, "Таганско-Краснопресненская", 0xFF8E479C));
		DISTRICTS.add(new District(8, "Калининская", 0xFFFFCB31));
		DISTRICTS.add(new District(9, "Серпуховско-Тимирязевская", 0xFFA1A2A3));
		DISTRICTS.add(new District(10, "Люблинско-Дмитровская", 0xFFB3D445));
		DISTRICTS.add(new District(11, "Каховская", 0xFF79CDCD));
		DISTRICTS.add(new District(12, "Бутовская", 0xFFACBFE1));
	}

	private final String name;
	private final int color;

	private District(int id, String name, int color) {
		this.name = name;
		this.color = color;
	}

	// Возвращает 0, если район с таким названием не найден
	public static int colorForName(String districtName) {
		for (District district : DISTRICTS) {
			// The argument is trimmed but stored names are not, and case is ignored, so "
			// каховская " matches "Каховская" and yields 0xFF79CDCD; districtName must be non-null
			// because trim is called on it.
			if (district.name.equalsIgnoreCase(districtName.trim())) {
				return district.color;
			}
		}

		return 0;
	}
}
