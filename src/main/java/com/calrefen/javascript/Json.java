/*
 * Converts between JSON text and Java objects in both directions. Parsing goes from the static
 * fromJson methods into a Reader, which scans characters once and keeps a stack of Context
 * entries, one per open object or array; quoted strings and bare tokens are attached to the top
 * entry as keys or values, and each closing bracket pops an entry and returns its Javascript
 * value. Serialization goes through serialize, which picks a branch by runtime type and recurses;
 * its instance stack turns a back-reference to an enclosing object into "null". Include and
 * exclude Filters apply only to members of the first object passed to serialize. The
 * serializeNulls, requireExpose and unicodeEncode settings change the output.
 */
package com.calrefen.javascript;

import com.calrefen.annotations.javascript.Expose;
import com.calrefen.log.Logger;
import com.calrefen.utils.ClassUtils;
import com.calrefen.utils.StringUtils;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Json {
	/**
	 * Lets a type write its own JSON; serialize calls toJson(this) so the current settings and
	 * filters reach nested calls.
	 */
	public interface Serializable {
		public void fromJson(Javascript.JSObject object);

		public String toJson();

		public String toJson(Json json);
	}

	/**
	 * One rule for filter(): a null type or fieldType matches anything, otherwise the owner class
	 * or the member value's runtime class must be assignable to it; expression is either a bare
	 * member name or "name op value".
	 */
	public class Filter {
		private Class<?> type;
		private String expression;
		private Class<?> fieldType;

		public Filter() {
		}

		public Filter(Class<?> type, String expression, Class<?> fieldType) {
			this.type = type;
			this.expression = expression;
			this.fieldType = fieldType;
		}

		public Class<?> getType() {
			return type;
		}

		public void setType(Class<?> type) {
			this.type = type;
		}

		public String getExpression() {
			return expression;
		}

		public void setExpression(String expression) {
			this.expression = expression;
		}

		public Class<?> getFieldType() {
			return fieldType;
		}

		public void setFieldType(Class<?> fieldType) {
			this.fieldType = fieldType;
		}
	}

	/**
	 * Within one start position the alternatives are tried left to right, so ">=" is found before
	 * ">" and "<=" before "<": for "age>=18" the match is ">=", leaving "age" and "18".
	 */
	public static Pattern COMPARE_OPERATORS = Pattern.compile("=|!=|>=|<=|>|<",
			Pattern.MULTILINE);
	public static Pattern PATTERN_EMPTY_OBJECT = Pattern.compile("^\\{\\s*\\}$", Pattern.MULTILINE);
	/**
	 * Checks only that the trimmed text starts and ends with matching outer brackets, not that it
	 * parses.
	 */
	public static Pattern PATTERN_JSON_OBJECT = Pattern.compile("^\\{.*\\}$|^\\[.*\\]$", Pattern.MULTILINE);

	/**
	 * Returns null when the input is empty or parsing yields nothing; otherwise the conversion is
	 * left to JSObject.cast.
	 */
	public static Object fromJson(String string, Class<?> type) {
		Javascript.JSObject object = fromJson(string);
		return object != null ? object.cast(type) : null;
	}

	/**
	 * Copies parsed values into an existing instance; o is returned as given when nothing was
	 * parsed.
	 */
	public static Object fromJson(String string, Object o) {
		Javascript.JSObject object = fromJson(string);
		if (object != null) {
			object.set(o);
		}
		return o;
	}

	/**
	 * A new Json and Reader per call, so parser state never carries over between inputs.
	 */
	public static Javascript.JSObject fromJson(String content) {
		Javascript.JSObject object = null;
		if (StringUtils.isNullOrEmpty(content)) {
			return object;
		}
		Json json = new Json();
		Reader reader = json.new Reader();
		object = reader.read(content);
		return object;
	}

	public static String toJson(Object object) {
		Json json = new Json();
		return json.serialize(object);
	}

	/**
	 * Settings are applied before serialize, because serialize reads them while it recurses.
	 */
	public static String toJson(Object object, boolean unicodeEncode,
			boolean serializeNulls, boolean requireExpose) {
		Json json = new Json();
		json.setUnicodeEncode(unicodeEncode);
		json.setSerializeNulls(serializeNulls);
		json.setRequireExpose(requireExpose);
		return json.serialize(object);
	}

	/**
	 * Null or empty text counts as empty; surrounding whitespace is not trimmed, so " {}" does not
	 * match.
	 */
	public static boolean isEmptyObject(String content) {
		return StringUtils.isNullOrEmpty(content) ? true : PATTERN_EMPTY_OBJECT.matcher(content).matches();
	}
	
	public static boolean isJsonObject(String content){
		return StringUtils.isNullOrEmpty(content) ? false : PATTERN_JSON_OBJECT.matcher(content.trim()).matches();
	}

	/**
	 * Single-pass scanner: builder gathers the characters of an unquoted token until a delimiter
	 * flushes it into the top Context.
	 */
	public class Reader {
		/**
		 * Parse state for one open container; for an object, name holds the pending key and flag
		 * becomes FLAG_SET_VALUE once ':' has been read, so the next token is taken as that key's
		 * value.
		 */
		public class Context {
			public static final byte FLAG_SET_VALUE = 1;

			private String name;
			private byte flag = 0;
			private Javascript.Type type;
			private Javascript.JSObject object;

			public Context(Javascript.Type type) {
				Javascript js = new Javascript();

				this.type = type;
				if (this.type == Javascript.Type.Object) {
					object = js.new Object();
				} else if (type == Javascript.Type.Array) {
					object = js.new Array();
				}
			}

			/**
			 * In an object a string is a key unless a ':' has already been seen and a key is set;
			 * for {"a":"b"}, "a" arrives before ':' and becomes name, then "b" is stored under
			 * "a".
			 */
			public void append(String value) {
				if (type == Javascript.Type.Object) {
					if (flag == FLAG_SET_VALUE
							&& !StringUtils.isNullOrEmpty(name)) {
						((Javascript.Object) object).set(name, (new Javascript()).new String(
								value));
					} else {
						name = value;
					}
				} else {
					append((new Javascript()).new String(value));
				}
			}

			/**
			 * An object value with no pending key is dropped; array values are pushed in arrival
			 * order.
			 */
			public void append(Javascript.JSObject o) {
				if (type == Javascript.Type.Object) {
					if (!StringUtils.isNullOrEmpty(name)) {
						((Javascript.Object) object).set(name, o);
					}
				} else if (type == Javascript.Type.Array) {
					((Javascript.Array) object).push(o);
				}
			}

			public Javascript.Type getType() {
				return type;
			}

			public byte getFlag() {
				return flag;
			}

			public void setFlag(byte flag) {
				this.flag = flag;
			}

			public void setName(String name) {
				this.name = name;
			}

			/**
			 * Called on ',' and on '}' so the next member starts with no key and without the value
			 * flag.
			 */
			public void next() {
				name = null;
				flag = 0;
			}

			public Javascript.JSObject finish() {
				return object;
			}

			public Javascript.JSObject getObject() {
				return object;
			}
		}

		private char prevChar;
		private java.io.Reader reader;
		private Stack<Context> stack;
		/**
		 * Package-visible, and replaced rather than cleared by flush.
		 */
		StringBuilder builder;

		public Reader() {
			stack = new Stack<Context>();
			builder = new StringBuilder();
		}

		public Javascript.JSObject read(String content) {
			return read(new StringReader(content));
		}

		public Javascript.JSObject read(java.io.Reader reader) {
			this.reader = reader;
			return read();
		}

		/**
		 * Returns the container closed last, which for well-formed input is the outermost one; an
		 * IOException is printed and whatever was built so far is returned. Trace for {a:1}: '{'
		 * pushes an object Context, 'a' goes to builder, ':' flushes it as the key and sets the
		 * flag, '1' is reprocessed into builder, '}' flushes it as the parsed value under "a" and
		 * pops the finished object.
		 */
		private Javascript.JSObject read() {
			Javascript.JSObject object = null;
			char ch = 0;
			int c = 0;

			try {
				while ((c = reader.read()) != -1) {
					this.prevChar = ch;
					ch = (char) c;

					// a character returned by readUntilNonWhite is processed again
					boolean again = true;
					while (again) {
						again = false;
						switch (ch) {
						case '{':
							beginObject();
							break;
						case '}':
							flush();
							object = endObject();
							break;
						case '[':
							beginArray();
							break;
						case ']':
							flush();
							object = endArray();
							break;
						case ':':
							// Flushing before the flag is set makes a bare key such as a in {a:1}
							// become the name and not a value.
							flush();
							stack.peek().setFlag(Context.FLAG_SET_VALUE);
							ch = readUntilNonWhite();
							again = true;
							break;
						case ',':
							// Flushing first stores the last bare value under the current key
							// before next() clears that key.
							flush();
							stack.peek().next();
							ch = readUntilNonWhite();
							again = true;
							break;
						case '"':
						case '\'':
							// With no open container the quote is ignored and scanning continues
							// with the following character.
							if (stack.size() > 0) {
								stack.peek().append(readString(ch));
								ch = readUntilNonWhite();
								again = true;
							}
							break;
						case ' ':
						case '\r':
						case '\n':
						case '\t':
							// Whitespace only ends a bare token; it is never part of one.
							flush();
							break;
						default:
							builder.append(ch);
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			return object;
		}

		/**
		 * The new container is attached to its parent before the push, so it becomes the value of
		 * the parent's pending key or its next element; later reads fill that same instance.
		 */
		private void beginObject() {
			Context context = new Context(Javascript.Type.Object);

			if (stack.size() > 0) {
				stack.peek().append(context.getObject());
			}
			stack.push(context);
		}

		private Javascript.JSObject endObject() {
			Javascript.JSObject object = null;
			stack.peek().next();
			object = stack.peek().finish();
			stack.pop();
			return object;
		}

		private void beginArray() {
			Context context = new Context(Javascript.Type.Array);
			if (stack.size() > 0) {
				stack.peek().append(context.getObject());
			}
			stack.push(context);
		}

		private Javascript.JSObject endArray() {
			Javascript.JSObject object = null;
			object = stack.peek().finish();
			stack.pop();
			return object;
		}

		private String readString(char quoter) throws IOException {
			String string = null;
			int c;
			char ch = 0;

			StringBuilder builder = new StringBuilder();
			while ((c = reader.read()) != -1) {
				prevChar = ch;
				ch = (char) c;
				if (prevChar == '\\') {
					// 还原转义字符；已还原的反斜杠不再转义下一个字符
					builder.setCharAt(builder.length() - 1, ch == 'u' ? (char) Integer.parseInt(new String(new char[] {
							(char) reader.read(), (char) reader.read(), (char) reader.read(), (char) reader.read() }), 16)
							: ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch);
					ch = 0;
				} else if (ch != quoter) {
					builder.append(ch);
				} else {
					string = builder.toString();
					break;
				}
			}

			return string;
		}

		/**
		 * Returns 0 when the stream ends before a non-white character.
		 */
		private char readUntilNonWhite() throws IOException {
			int c;
			char ch = 0;
			while ((c = reader.read()) != -1) {
				prevChar = ch;
				ch = (char) c;

				if (ch != '\t' && ch != '\r' && ch != '\n' && ch != ' ') {
					return ch;
				}
			}
			return 0;
		}

		/**
		 * A bare token is the key when the top container is an object without the value flag;
		 * otherwise Javascript.parse turns it into a value, so numbers and literals are typed
		 * there.
		 */
		private void flush() {
			if (builder.length() > 0) {
				Context context = stack.peek();
				if (context.getType() == Javascript.Type.Object
						&& context.getFlag() != Context.FLAG_SET_VALUE) {
					context.setName(builder.toString());
				} else {
					context.append(Javascript.parse(builder.toString()));
				}
				builder = new StringBuilder();
			}
		}
	}

	/**
	 * Objects currently open in the reflection branch of serialize, used to detect a reference
	 * back to an ancestor.
	 */
	private Stack<Object> stack;
	private boolean serializeNulls = true;
	private boolean requireExpose = false;
	private boolean unicodeEncode = false;
	private List<Filter> includeFilters;
	private List<Filter> excludeFilters;
	/**
	 * Root of the first serialize call on this instance; filters are checked only for members
	 * whose owner is this object, and it is never reset, so a reused Json keeps its first root.
	 */
	private Object object;

	public Json() {
		stack = new Stack<Object>();
	}

	public String encode(String string) {
		if (string != null && !string.equals("")) {
			StringBuilder sb = new StringBuilder();
			char[] chars = string.toCharArray();
			for (char ch : chars) {
				switch (ch) {
				case '\\':
				case '\"':
					sb.append("\\" + ch);
					break;
				case '\t':
					sb.append("\\t");
					break;
				case '\n':
					sb.append("\\n");
					break;
				case '\r':
					sb.append("\\r");
					break;
				default:
					if (unicodeEncode && (ch < 32 || ch >= 256)) {
						sb.append(String.format("\\u%04x", (int) ch));
					} else {
						sb.append(ch);
					}
				}
			}

			return sb.toString();
		} else {
			return "";
		}
	}

	public String decode(String encoded) {
		// 先把原有的 % 写成 %25，只还原 Unicode 转义
		return StringUtils.unescape(encoded.replace("%", "%25").replaceAll("\\\\u", "%u"));
	}

	/**
	 * Chainable; with no type restrictions, the expression alone decides the match.
	 */
	public Json addIncludeFilter(String expression) {
		return addIncludeFilter(null, expression, null);
	}

	public Json addIncludeFilter(Class<?> type, String expression,
			Class<?> fieldType) {
		if (includeFilters == null) {
			includeFilters = new ArrayList<Filter>();
		}
		includeFilters.add(new Filter(type, expression, fieldType));
		return this;
	}

	public Json addExcludeFilter(String expression) {
		return addExcludeFilter(null, expression, null);
	}

	public Json addExcludeFilter(Class<?> type, String expression,
			Class<?> fieldType) {
		if (excludeFilters == null) {
			excludeFilters = new ArrayList<>();
		}
		excludeFilters.add(new Filter(type, expression, fieldType));
		return this;
	}

	public void setSerializeNulls(boolean serializeNulls) {
		this.serializeNulls = serializeNulls;
	}

	public void setRequireExpose(boolean requireExpose) {
		this.requireExpose = requireExpose;
	}

	public void setUnicodeEncode(boolean unicodeEncode) {
		this.unicodeEncode = unicodeEncode;
	}

	/**
	 * A member passes when no include filters exist or one matches, and no exclude filter matches:
	 * with only the exclude "age>60", age 70 is dropped and age 30 kept.
	 */
	public boolean serializable(Class<?> type, String expression, Object root) {
		return (includeFilters == null || includeFilters.size() <= 0 || filter(
				type, includeFilters, expression, root))
				&& (excludeFilters == null || excludeFilters.size() <= 0 || !filter(
						type, excludeFilters, expression, root));
	}

	/**
	 * The first applicable filter that matches decides; root is the member value, and the left
	 * side of the expression must equal the member name exactly.
	 */
	private boolean filter(Class<?> type, List<Filter> filters,
			String expression, Object root) {
		boolean ret = false;
		if (root != null) {
			for (Filter filter : filters) {
				if ((filter.getType() == null || filter.type
						.isAssignableFrom(type))
						&& (filter.getFieldType() == null || filter
								.getFieldType().isAssignableFrom(
										root.getClass()))) {
					String exp = filter.getExpression();
					Matcher m = COMPARE_OPERATORS.matcher(exp);
					String leftExp = exp;
					if (m.find()) {
						leftExp = exp.substring(0, m.start()).trim();
						String rightExp = exp.substring(m.end()).trim();
						String operator = m.group();

						ret = leftExp.equals(expression)
								&& compare(root, rightExp, operator);
					} else {
						ret = leftExp.equals(expression);
					}

					if (ret)
						break;
				}
			}
		}

		return ret;
	}

	private boolean compare(Object root, String rightExp, String operator) {
		boolean ret = false;
		if (operator.equals("=")) {
			ret = equal(root, rightExp);
		} else if (operator.equals("!=")) {
			// Negation of equal, so it inherits equal's regex matching.
			ret = equal(root, rightExp) ? false : true;
		} else if (operator.equals(">")) {
			ret = greater(root, rightExp);
		} else if (operator.equals("<")) {
			ret = smaller(root, rightExp);
		} else if (operator.equals(">=")) {
			// The two combined operators are ORs of the basic checks, so ">=" on non-numeric text
			// can only succeed through equal.
			ret = (greater(root, rightExp) || equal(root, rightExp));
		} else if (operator.equals("<=")) {
			ret = (smaller(root, rightExp) || equal(root, rightExp));
		}
		return ret;
	}

	/**
	 * The right side is also used as a regular expression against the value's text, so "name=J.*"
	 * matches "John"; an empty string or null value equals "null".
	 */
	private boolean equal(Object root, String rightExp) {
		return ((root == null || "".equals(root)) && rightExp.equals("null"))
				|| root.toString().equals(rightExp)
				|| Pattern.matches(rightExp, root.toString());
	}

	/**
	 * Both sides must be numbers per StringUtils.isNumber and are compared as doubles; any other
	 * input gives false.
	 */
	private boolean greater(Object root, String rightExp) {
		boolean ret = false;
		if (root != null) {
			String str = root.toString();
			if (StringUtils.isNumber(str) && StringUtils.isNumber(rightExp)) {
				double left = Double.valueOf(str);
				double right = Double.valueOf(rightExp);
				if (left > right) {
					ret = true;
				}
			}
		}
		return ret;
	}

	private boolean smaller(Object root, String rightExp) {
		boolean ret = false;
		if (root != null) {
			String str = root.toString();
			if (StringUtils.isNumber(str) && StringUtils.isNumber(rightExp)) {
				double left = Double.valueOf(str);
				double right = Double.valueOf(rightExp);
				if (left < right) {
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Branch order matters: String, then Serializable, arrays, collections, maps, dates, numbers
	 * and booleans, enums, Class, and finally reflection over fields. The first call records its
	 * argument as the filter root. A null argument yields "null".
	 */
	public String serialize(Object object) {
		String json = "";

		if (this.object == null) {
			this.object = object;
		}

		if (object == null) {
			json = object instanceof String ? "\"\"" : "null";
		} else if (object.getClass().equals(String.class)) {
			json = "\"" + encode(object.toString()) + "\"";
		} else if (object instanceof Serializable) {
			Serializable serializable = (Serializable) object;
			json = serializable.toJson(this);
		} else if (object.getClass().isArray()) {
			StringBuilder builder = new StringBuilder();
			builder.append("[");
			int len = Array.getLength(object);
			// A comma goes between elements, none after the last one.
			for (int i = 0; i < len; i++) {
				builder.append(serialize(Array.get(object, i))
						+ (i < len - 1 ? "," : ""));
			}
			builder.append("]");
			json = builder.toString();
		} else if (object instanceof Collection) {
			Collection<?> collection = (Collection<?>) object;
			StringBuilder builder = new StringBuilder();
			builder.append("[");

			Iterator<?> iter = collection.iterator();
			while (iter.hasNext()) {
				Object value = iter.next();
				builder.append(serialize(value) + ",");
			}

			// More than one character means at least "[" plus an element, so only then is a
			// trailing comma removed.
			if (builder.length() > 1) {
				builder.deleteCharAt(builder.length() - 1);
			}

			builder.append("]");
			json = builder.toString();
		} else if (object instanceof Map) {
			Map<?, ?> map = (Map<?, ?>) object;
			StringBuilder builder = new StringBuilder();
			builder.append("{");
			Iterator<?> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
				// Null keys are skipped; without serializeNulls, null and empty-string values are
				// skipped too; filters run only when this map is the root. Map keys are escaped
				// with encode.
				if (entry.getKey() != null
						&& (serializeNulls || !"".equals(entry.getValue())
								&& entry.getValue() != null)
						&& (this.object != object || serializable(
								map.getClass(), entry.getKey().toString(),
								entry.getValue()))) {
					builder.append(String.format("\"%s\":%s,", encode(entry.getKey()
							.toString()), serialize(entry.getValue())));
				}
			}

			if (builder.length() > 1) {
				builder.deleteCharAt(builder.length() - 1);
			}

			builder.append("}");
			json = builder.toString();
		} else if (object instanceof Date) {
			// Written in the JVM's default time zone as quoted text.
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			json = String.format("\"%s\"",
					format.format(((Date) object).getTime()));
		} else if (object.getClass().equals(boolean.class)
				|| object.getClass().equals(Boolean.class)
				|| object.getClass().equals(int.class)
				|| object.getClass().equals(byte.class)
				|| object.getClass().equals(double.class)
				|| object.getClass().equals(short.class)
				|| object.getClass().equals(long.class)
				|| object.getClass().equals(float.class)
				|| object.getClass().equals(Integer.class)
				|| object.getClass().equals(Byte.class)
				|| object.getClass().equals(Double.class)
				|| object.getClass().equals(Float.class)
				|| object.getClass().equals(Short.class)
				|| object.getClass().equals(Long.class)
				|| object.getClass().equals(BigInteger.class)
				|| object.getClass().equals(BigDecimal.class)) {
			// Numbers and booleans are written unquoted using their toString text.
			json = String.format(object.toString());
		} else if (object.getClass().isEnum()) {
			// An enum with a field named "value" is written using that field, otherwise using its
			// ordinal; a String value is quoted and escaped.
			Field field = ClassUtils.getField(object.getClass(), "value");
			Object value = field != null ? ClassUtils.getValue(object, field)
					: ClassUtils.invoke(object, "ordinal", new Class[] {});
			json = value instanceof String ? "\"" + encode((String) value) + "\"" : String.valueOf(value);
		} else if (object.getClass().equals(Class.class)) {
			json = String.format("\"%s\"", ((Class<?>) object).getName());
		} else {
			// A reference to an ancestor yields "null", and since "null" members are skipped
			// below, such a field is left out entirely.
			if (existsInStack(object)) {
				json = "null";
			} else {
				StringBuilder builder = new StringBuilder();
				builder.append("{");
				stack.push(object);

				Expose expose = object.getClass().getAnnotation(Expose.class);

				// With requireExpose, the class needs @Expose with serialize true, and each field
				// needs its own @Expose.
				if (!requireExpose || expose != null && expose.serialize()) {
					List<Field> fields = ClassUtils.getFields(object.getClass());
					if (fields != null && fields.size() > 0) {
						for (Field field : fields) {
							String name = field.getName();
							String key = name;
							Expose fEpose = field.getAnnotation(Expose.class);
							if (requireExpose && fEpose == null) {
								continue;
							}

							if (fEpose != null) {
								if (!fEpose.serialize()) {
									continue;
								}
								if (!StringUtils.isNullOrEmpty(fEpose.name())) {
									key = fEpose.name();
								}
							}

							field.setAccessible(true);
							Object value = null;
							Method method = null;
							try {
								// useGetMethod calls get plus the capitalized field name; if that
								// getter is missing or returns null, the raw field value is used.
								if (fEpose != null && fEpose.useGetMethod()) {
									method = ClassUtils.getMethod(
											object.getClass(),
											"get"
													+ StringUtils
															.capitalize(field
																	.getName()));
									if (method != null) {
										value = method.invoke(object);
									}
								}

								if (value == null) {
									value = field.get(object);
								}

								if (serializeNulls
										|| (!"".equals(value) && value != null)) {
									if (this.object != object
											|| serializable(object.getClass(),
													name, value)) {
										String temp = serialize(value);
										// A member whose value serializes to "null" is omitted
										// even when serializeNulls is set.
										if (!"null".equals(temp)) {
											builder.append(String.format(
													"\"%s\":%s", key,
													serialize(value)));
											builder.append(",");
										}
									}
								}
							} catch (Exception e) {
								// A failing field is logged and skipped; the rest of the object is
								// still written.
								Logger.debug(e.getMessage());
							}
						}
						if (builder.charAt(builder.length() - 1) == ',') {
							builder.deleteCharAt(builder.length() - 1);
						}
					}
				}
				// Popping here makes only ancestors count as cycles, so two sibling fields sharing
				// one object are both written.
				stack.pop();
				builder.append("}");
				json = builder.toString();
			}
		}

		return json;
	}

	/**
	 * Uses equals, not identity, so a distinct but equal object in the ancestor chain also counts
	 * as a cycle.
	 */
	private boolean existsInStack(Object object) {
		if (stack.size() > 0) {
			for (Object o : stack) {
				if (o.equals(object)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Prints true, because isJsonObject trims the surrounding whitespace before matching.
	 */
	public static void main(String[] args) {
		String s = "   \t{abcd : '1234'}    \n";
		Boolean b = isJsonObject(s);
		System.out.println(b);
	}
}
