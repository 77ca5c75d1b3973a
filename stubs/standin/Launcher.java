// Stand-in host: does Fabric Loader's and Mixin's part (reads fabric.mod.json, weaves the mixins), then runs Game.
package standin;

import static org.objectweb.asm.Opcodes.*;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

public final class Launcher {
	// общие с хостом библиотеки; всё прочее грузится заново при каждом запуске
	private static final List<String> SHARED = List.of("com.google.gson.", "org.slf4j.", "org.joml.", "org.objectweb.asm.");
	private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

	public static void main(String[] args) throws Exception {
		start(Path.of(args.length > 0 ? args[0] : "run"), System.in);
	}

	public static void start(Path gameDir, InputStream commands) throws Exception {
		ClassLoader app = Launcher.class.getClassLoader();
		JsonObject mod = json(app, "fabric.mod.json");
		Weaver weaver = new Weaver(app);
		for (JsonElement config : mod.getAsJsonArray("mixins")) weaver.read(json(app, config.getAsString()));
		// Only the first client entrypoint runs, and it must be a plain string; Fabric Loader runs
		// all of them and also accepts objects.
		String entrypoint = mod.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
		weaver.loadClass("standin.Game").getMethod("run", Path.class, InputStream.class, String.class).invoke(null, gameDir, commands, entrypoint);
	}

	private static JsonObject json(ClassLoader loader, String name) throws IOException {
		try (InputStream in = loader.getResourceAsStream(name)) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static ClassNode node(byte[] code) {
		ClassNode node = new ClassNode();
		new ClassReader(code).accept(node, 0);
		return node;
	}

	// значение аннотации по простому имени её типа
	private static Object value(List<AnnotationNode> annotations, String type, String key) {
		if (annotations != null) for (AnnotationNode a : annotations)
			if (a.desc.endsWith("/" + type + ";")) for (int i = 0; i < a.values.size(); i += 2)
				if (a.values.get(i).equals(key)) return a.values.get(i + 1);
		return null;
	}

	private static final class Weaver extends ClassLoader {
		private final ClassLoader app;
		private final Map<String, List<ClassNode>> mixins = new HashMap<>();

		Weaver(ClassLoader app) {
			super(ClassLoader.getPlatformClassLoader());
			this.app = app;
		}

		void read(JsonObject config) throws IOException {
			// Only the client list is woven, unlike Mixin, which also applies a config's mixins
			// list.
			for (JsonElement name : config.getAsJsonArray("client")) {
				ClassNode mixin = node(bytes(config.get("package").getAsString() + "." + name.getAsString()));
				Type target = (Type) ((List<?>) value(mixin.invisibleAnnotations, "Mixin", "value")).get(0);
				mixins.computeIfAbsent(target.getClassName(), k -> new ArrayList<>()).add(mixin);
			}
		}

		private byte[] bytes(String name) throws IOException {
			try (InputStream in = app.getResourceAsStream(name.replace('.', '/') + ".class")) {
				if (in == null) throw new IOException("no class " + name);
				return in.readAllBytes();
			}
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			for (String prefix : SHARED) if (name.startsWith(prefix)) return app.loadClass(name);
			return super.loadClass(name, resolve);
		}

		@Override
		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				byte[] code = bytes(name);
				if (mixins.containsKey(name)) code = weave(node(code), mixins.get(name));
				return defineClass(name, code, 0, code.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}

		@Override
		protected URL findResource(String name) {
			return app.getResource(name);
		}
	}

	private static byte[] weave(ClassNode target, List<ClassNode> mixins) {
		for (ClassNode mixin : mixins) {
			if ((mixin.access & ACC_INTERFACE) != 0) target.interfaces.add(mixin.name);
			// Only annotated methods are copied or bridged, unlike Mixin, which also merges the
			// mixin's other fields and methods into the target.
			for (MethodNode method : mixin.methods) {
				Object field = value(method.invisibleAnnotations, "Accessor", "value");
				Object invoked = value(method.invisibleAnnotations, "Invoker", "value");
				Object injected = value(method.invisibleAnnotations, "Inject", "method");
				if (field != null || invoked != null) target.methods.add(bridge(target.name, method, (String) field, (String) invoked));
				if (injected != null) inject(target, method, (String) ((List<?>) injected).get(0));
			}
		}
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
			@Override
			protected String getCommonSuperClass(String first, String second) {
				return "java/lang/Object";
			}
		};
		target.accept(writer);
		return writer.toByteArray();
	}

	// @Accessor читает поле цели, @Invoker вызывает её метод
	private static MethodNode bridge(String owner, MethodNode method, String field, String invoked) {
		MethodNode bridge = new MethodNode(ACC_PUBLIC, method.name, method.desc, null, null);
		Type type = Type.getMethodType(method.desc);
		bridge.visitVarInsn(ALOAD, 0);
		int slot = 1;
		for (Type argument : type.getArgumentTypes()) {
			bridge.visitVarInsn(argument.getOpcode(ILOAD), slot);
			slot += argument.getSize();
		}
		// An accessor always reads the field, unlike Mixin, where a void accessor with one
		// argument sets it.
		if (field != null) bridge.visitFieldInsn(GETFIELD, owner, field, type.getReturnType().getDescriptor());
		else bridge.visitMethodInsn(INVOKESPECIAL, owner, invoked, method.desc, false);
		bridge.visitInsn(type.getReturnType().getOpcode(IRETURN));
		return bridge;
	}

	// @Inject в HEAD: обработчик копируется в цель и вызывается первым; отмена — выход из метода
	private static void inject(ClassNode target, MethodNode handler, String name) {
		handler.localVariables = null;
		target.methods.add(handler);
		for (MethodNode method : target.methods) {
			if (!method.name.equals(name)) continue;
			MethodNode head = new MethodNode();
			Label original = new Label();
			int slot = method.maxLocals;
			head.visitTypeInsn(NEW, CALLBACK);
			head.visitInsn(DUP);
			head.visitMethodInsn(INVOKESPECIAL, CALLBACK, "<init>", "()V", false);
			head.visitVarInsn(ASTORE, slot);
			head.visitVarInsn(ALOAD, 0);
			head.visitVarInsn(ALOAD, slot);
			// The handler gets only the CallbackInfo, unlike Mixin, which passes the target's
			// arguments first; @At and cancellable are never read.
			head.visitMethodInsn(INVOKESPECIAL, target.name, handler.name, handler.desc, false);
			head.visitVarInsn(ALOAD, slot);
			head.visitMethodInsn(INVOKEVIRTUAL, CALLBACK, "isCancelled", "()Z", false);
			head.visitJumpInsn(IFEQ, original);
			head.visitInsn(RETURN);
			head.visitLabel(original);
			method.instructions.insert(head.instructions);
		}
	}
}
