package com.aldenor.homebase.categories;

public class LogoImageData {
	// Plain placeholder logo: a 96x96 PNG holding one solid white circle.
	private static final String LOGO_PNG = "iVBORw0KGgoAAAANSUhEUgAAAGAAAABgAQMAAADYVuV7AAAABlBMVEUAAAD///+l2Z/dAAAAAXRSTlMAQObYZgAAAMRJREFUeNrVlDEOgzAMRYkYMnKEHIWjkaNxlByBMQPCbeO6ny/VEaJTPeUpwXbI/x6GfiwH1pPIhg2Rz9Yoz1hxCufmF+xvkBa6Dgq5QVQo+N4yJIWKZJZOBOmCQbZmrCGCaFBQRgslg4oyWohgMThODbQWzhAAmWEErAwRUDowAbYOJEC9BTNg/x/4+doXf+/Fx/Jf21eIryoWn69RkjKJnOTvu4TMRDZjA5I1ybRkZzI6jQAeDjQ2aKDQqOEhROPpazwAFhs7Jga4R7MAAAAASUVORK5CYII=";

	/**
	 * Returns the base64 text itself; no decoding happens here.
	 */
	public static String getBase64() {
		return LOGO_PNG;
	}
}
