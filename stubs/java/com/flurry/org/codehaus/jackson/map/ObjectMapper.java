package com.flurry.org.codehaus.jackson.map;

import com.flurry.org.codehaus.jackson.annotate.JsonProperty;

import java.io.IOException;
import java.io.InputStream;

import org.codehaus.jackson.map.introspect.AnnotatedField;
import org.codehaus.jackson.map.introspect.JacksonAnnotationIntrospector;

/**
 * Stand-in for the Jackson 1 ObjectMapper that the analytics library repackages, which is not
 * served. It hands on to org.codehaus.jackson 1.9 and binds a field annotated with the repackaged
 * JsonProperty under the key that the annotation names.
 */
public class ObjectMapper {

	private final org.codehaus.jackson.map.ObjectMapper mapper = new org.codehaus.jackson.map.ObjectMapper();

	public ObjectMapper() {
		mapper.setAnnotationIntrospector(new JacksonAnnotationIntrospector() {
			@Override
			public String findDeserializablePropertyName(AnnotatedField field) {
				JsonProperty property = field.getAnnotated().getAnnotation(JsonProperty.class);
				return property != null ? property.value() : super.findDeserializablePropertyName(field);
			}
		});
	}

	public <T> T readValue(InputStream src, Class<T> valueType) throws IOException {
		return mapper.readValue(src, valueType);
	}
}
