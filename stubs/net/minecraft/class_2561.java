// Stand-in for Minecraft's Text: plain text only.
package net.minecraft;

public interface class_2561 extends class_5348 {
	static class_5250 method_43470(String text) {
		return new class_5250(text);
	}
}
