package com.valmelia.reporter.util;

/**
 * DomPersonService 从 XML 读出的人员：编号、姓名、年龄
 */
public class Person {
	private Integer id;
	private String name;
	private Short age;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAge(Short age) {
		this.age = age;
	}
}
