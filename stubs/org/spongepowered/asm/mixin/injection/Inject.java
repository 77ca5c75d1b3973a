// Stand-in for Mixin's @Inject; the Launcher weaves it at HEAD only.
package org.spongepowered.asm.mixin.injection;

public @interface Inject {
	String[] method();

	At[] at();

	boolean cancellable() default false;
}
