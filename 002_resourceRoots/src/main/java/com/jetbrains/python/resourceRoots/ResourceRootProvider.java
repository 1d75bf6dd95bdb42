package com.jetbrains.python.resourceRoots;

import com.google.common.collect.FluentIterable;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ui.configuration.actions.ContentEntryEditingAction;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.openapi.vfs.pointers.VirtualFilePointerManager;
import com.intellij.ui.JBColor;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.module.PyRootTypeProvider;
import com.jetbrains.python.s;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.stream.Collectors;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ResourceRootProvider extends PyRootTypeProvider {
  private final MultiMap<ContentEntry, VirtualFilePointer> roots = new MultiMap<>();
  private final static String[] ENCODED;
  private final static String[] DECODED;
  private final static JBColor GROUP_COLOR;
  public static boolean enabled;

  public void reset(@NotNull Disposable disposable, PyContentEntriesEditor modifiableModel, @NotNull com.intellij.openapi.module.Module module) {
    long key = 95920185422906L;
    long entryKey = key ^ 0x2fe0145d79c2L;
    // the entry lookup key is passed split into its high part and its low 16 bits
    long entryKeyHigh = entryKey >>> 16;
    int entryKeyLow = (int) (entryKey << 48 >>> 48);
    boolean flag = invokeBoolean0(3762777728104984475L, key);
    roots.clear();
    final MultiMap<String, String> resourceRoots = getResourceRoots(module);
    if (!flag && resourceRoots == null) return;
    entries:
    for (String contentEntryUrl : resourceRoots.keySet()) {
      final ContentEntry contentEntry = findEntry(entryKeyHigh, contentEntryUrl, modifiableModel, (char) entryKeyLow);
      if (contentEntry != null) {
        for (String url : resourceRoots.get(contentEntryUrl)) {
          roots.putValue(contentEntry, VirtualFilePointerManager.getInstance().create(url, disposable, DUMMY_LISTENER));
          if (flag) continue entries;
        }
      }
      if (flag) break;
    }
    if (invokeInt1(3762857348784314641L, key) == 0) return;
    invokeVoid2(!flag, 3762777728104984475L, key);
  }

  public void apply(com.intellij.openapi.module.Module module) {
    setResourceRoots(copyRoots(0x3e21fdddf71L ^ 0x372fec9f71d0L), module);
  }

  @Nullable
  @Override
  public CustomShortcutSet getShortcut() {
    return new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK));
  }

  public boolean isModified(com.intellij.openapi.module.Module module) {
    long key = 32135108480657L;
    long copyKey = key ^ 0x29f7fafb6030L;
    boolean flag = invokeBoolean3(-3561405644451932880L, key);
    final MultiMap<String, String> current = getResourceRoots(module);
    if (!flag && current == null) return false;
    final MultiMap<String, String> roots = flag ? current : copyRoots(copyKey);
    if (!flag && !Comparing.haveEqualElements(current.keySet(), roots.keySet())) {
      return true;
    }

    for (final String url : current.keySet()) {
      final Collection<String> currentUrls = current.get(url);
      final Collection<String> rootUrls = roots.get(url);
      final boolean equal = Comparing.haveEqualElements(currentUrls, rootUrls);
      if (flag) return equal;
      if (!equal) {
        return true;
      }
    }
    return false;
  }

  public MultiMap<ContentEntry, VirtualFilePointer> getRoots() {
    return roots;
  }

  @NotNull
  @Override
  public String getName() {
    long key = 41678366719711L;
    return PythonProBundle.message(decode(-4063170 - 23752, 4063170 + 26250, (int) key));
  }

  public Icon getIcon() {
    return AllIcons.Modules.ResourcesRoot;
  }

  @NotNull
  @Override
  public String getDescription() {
    long key = 87895549998549L;
    return PythonProBundle.message(decode(955762440 - 24203, -955762440 - -(char) -29978, (int) key));
  }

  @NotNull
  @Override
  public String getRootsGroupTitle() {
    long key = 25325313839159L;
    return PythonProBundle.message(decode(2108260950 + (char) -13498, -2108260950 + -(char) -4887, (int) key));
  }

  @NotNull
  @Override
  public Color getRootsGroupColor() {
    return GROUP_COLOR;
  }

  @Override
  public ContentEntryEditingAction createRootEntryEditingAction(final JTree tree, final Disposable disposable, final PyContentEntriesEditor modifiableModel,
                                                                final ModifiableRootModel modifiableRootModel) {
    return new RootEntryEditingAction(this, tree, disposable, modifiableModel, modifiableRootModel);
  }

  @SuppressWarnings("unchecked")
  private MultiMap<String, String> copyRoots(long key) {
    boolean flag = invokeBoolean4(-5862717389981584128L, key);
    final MultiMap<String, String> copy = new MultiMap<>();
    for (ContentEntry entry : roots.keySet()) {
      final Collection<String> files = new ArrayList<>();
      if (flag) return (MultiMap) roots;
      for (VirtualFilePointer file : roots.get(entry)) {
        files.add(file.getUrl());
      }
      copy.put(entry.getUrl(), files);
    }
    return copy;
  }

  @Nullable
  protected abstract MultiMap<String, String> getResourceRoots(com.intellij.openapi.module.Module module);

  protected abstract void setResourceRoots(MultiMap<String, String> resourceRoots, final com.intellij.openapi.module.Module module);


  public static @NotNull Set<String> getAllResourceRoots(@NotNull com.intellij.openapi.module.Module module) {
    long key = 32376034924584L;
    boolean flag = invokeBoolean5(-7482070904937561207L, key);
    final Set<String> result = new HashSet<>();
    for (ResourceRootProvider provider: FluentIterable.from(ResourceRootProvider.EP_NAME.getExtensionList()).filter(ResourceRootProvider.class).toList()) {
      final MultiMap<String, String> map = provider.getResourceRoots(module);
      if (map != null) {
        result.addAll(map.values().stream().map(VfsUtilCore::urlToPath).collect(Collectors.toSet()));
      }
      if (flag) {
        int counter = invokeInt6(-7482149562474662653L, key);
        counter++;
        invokeVoid7(counter, -7482149562474662653L, key);
        break;
      }
    }
    return result;
  }

  @Nullable
  private static ContentEntry findEntry(long keyHigh, String url, PyContentEntriesEditor modifiableModel, char keyLow) {
    boolean flag = invokeBoolean8(5618871140634039897L, keyHigh << 16 | (long) keyLow << 48 >>> 48);
    for (ContentEntry entry : modifiableModel.getContentEntries()) {
      if (flag) break;
      if (entry.getUrl().equals(url)) return entry;
    }
    return null;
  }

  // decodes the string in the given slot on first use and caches the result
  private static String decode(int slot, int seed, int key) {
    int index = (slot ^ key ^ 0xffff9da9) & 0xffff;
    if (DECODED[index] == null) {
      char[] data = ENCODED[index].toCharArray();
      int shift = switch (data[0] & 0xff) {
        case 0 -> 99;
        case 1 -> 219;
        case 2 -> 252;
        case 3 -> 227;
        case 4 -> 87;
        case 5 -> 48;
        case 6 -> 215;
        case 7 -> 94;
        case 8 -> 20;
        case 9 -> 6;
        case 10 -> 238;
        case 11 -> 240;
        case 12 -> 98;
        case 13 -> 124;
        case 14 -> 26;
        case 15 -> 192;
        case 16 -> 156;
        case 17 -> 60;
        case 18 -> 201;
        case 19 -> 163;
        case 20 -> 167;
        case 21 -> 198;
        case 22 -> 93;
        case 23 -> 236;
        case 24 -> 170;
        case 25 -> 208;
        case 26 -> 92;
        case 27 -> 106;
        case 28 -> 111;
        case 29 -> 173;
        case 30 -> 69;
        case 31 -> 147;
        case 32 -> 77;
        case 33 -> 109;
        case 34 -> 97;
        case 35 -> 146;
        case 36 -> 123;
        case 37 -> 14;
        case 38 -> 120;
        case 39 -> 72;
        case 40 -> 32;
        case 41 -> 130;
        case 42 -> 43;
        case 43 -> 184;
        case 44 -> 47;
        case 45 -> 216;
        case 46 -> 125;
        case 47 -> 254;
        case 48 -> 36;
        case 49 -> 88;
        case 50 -> 127;
        case 51 -> 91;
        case 52 -> 191;
        case 53 -> 78;
        case 54 -> 85;
        case 55 -> 135;
        case 56 -> 49;
        case 57 -> 115;
        case 58 -> 23;
        case 59 -> 158;
        case 60 -> 207;
        case 61 -> 161;
        case 62 -> 34;
        case 63 -> 230;
        case 64 -> 153;
        case 65 -> 222;
        case 66 -> 108;
        case 67 -> 31;
        case 68 -> 54;
        case 69 -> 2;
        case 70 -> 112;
        case 71 -> 96;
        case 72 -> 231;
        case 73 -> 148;
        case 74 -> 114;
        case 75 -> 190;
        case 76 -> 103;
        case 77 -> 22;
        case 78 -> 166;
        case 79 -> 221;
        case 80 -> 152;
        case 81 -> 82;
        case 82 -> 245;
        case 83 -> 155;
        case 84 -> 244;
        case 85 -> 242;
        case 86 -> 248;
        case 87 -> 220;
        case 88 -> 209;
        case 89 -> 8;
        case 90 -> 40;
        case 91 -> 194;
        case 92 -> 57;
        case 93 -> 52;
        case 94 -> 162;
        case 95 -> 193;
        case 96 -> 128;
        case 97 -> 67;
        case 98 -> 151;
        case 99 -> 197;
        case 100 -> 142;
        case 101 -> 138;
        case 102 -> 122;
        case 103 -> 145;
        case 104 -> 28;
        case 105 -> 250;
        case 106 -> 174;
        case 107 -> 176;
        case 108 -> 42;
        case 109 -> 74;
        case 110 -> 11;
        case 111 -> 211;
        case 112 -> 75;
        case 113 -> 63;
        case 114 -> 30;
        case 115 -> 239;
        case 116 -> 7;
        case 117 -> 241;
        case 118 -> 90;
        case 119 -> 4;
        case 120 -> 186;
        case 121 -> 83;
        case 122 -> 246;
        case 123 -> 113;
        case 124 -> 154;
        case 125 -> 202;
        case 126 -> 218;
        case 127 -> 228;
        case 128 -> 251;
        case 129 -> 46;
        case 130 -> 29;
        case 131 -> 21;
        case 132 -> 59;
        case 133 -> 110;
        case 134 -> 212;
        case 135 -> 102;
        case 136 -> 15;
        case 137 -> 195;
        case 138 -> 89;
        case 139 -> 129;
        case 140 -> 233;
        case 141 -> 189;
        case 142 -> 172;
        case 143 -> 25;
        case 144 -> 229;
        case 145 -> 134;
        case 146 -> 81;
        case 147 -> 217;
        case 148 -> 51;
        case 149 -> 19;
        case 150 -> 37;
        case 151 -> 200;
        case 152 -> 50;
        case 153 -> 136;
        case 154 -> 64;
        case 155 -> 225;
        case 156 -> 159;
        case 157 -> 79;
        case 158 -> 10;
        case 159 -> 118;
        case 160 -> 66;
        case 161 -> 55;
        case 162 -> 199;
        case 163 -> 126;
        case 164 -> 234;
        case 165 -> 249;
        case 166 -> 196;
        case 167 -> 165;
        case 168 -> 141;
        case 169 -> 223;
        case 170 -> 117;
        case 171 -> 41;
        case 172 -> 5;
        case 173 -> 171;
        case 174 -> 3;
        case 175 -> 13;
        case 176 -> 205;
        case 177 -> 65;
        case 178 -> 18;
        case 179 -> 119;
        case 180 -> 182;
        case 181 -> 38;
        case 182 -> 132;
        case 183 -> 73;
        case 184 -> 44;
        case 185 -> 143;
        case 186 -> 53;
        case 187 -> 247;
        case 188 -> 149;
        case 189 -> 101;
        case 190 -> 169;
        case 191 -> 206;
        case 192 -> 39;
        case 193 -> 24;
        case 194 -> 68;
        case 195 -> 105;
        case 196 -> 181;
        case 197 -> 168;
        case 198 -> 33;
        case 199 -> 150;
        case 200 -> 76;
        case 201 -> 80;
        case 202 -> 1;
        case 203 -> 17;
        case 204 -> 131;
        case 205 -> 35;
        case 206 -> 70;
        case 207 -> 137;
        case 208 -> 243;
        case 209 -> 0;
        case 210 -> 84;
        case 211 -> 160;
        case 212 -> 45;
        case 213 -> 164;
        case 214 -> 95;
        case 215 -> 100;
        case 216 -> 56;
        case 217 -> 178;
        case 218 -> 213;
        case 219 -> 204;
        case 220 -> 58;
        case 221 -> 180;
        case 222 -> 116;
        case 223 -> 61;
        case 224 -> 187;
        case 225 -> 140;
        case 226 -> 210;
        case 227 -> 203;
        case 228 -> 226;
        case 229 -> 86;
        case 230 -> 185;
        case 231 -> 139;
        case 232 -> 121;
        case 233 -> 104;
        case 234 -> 16;
        case 235 -> 62;
        case 236 -> 175;
        case 237 -> 177;
        case 238 -> 133;
        case 239 -> 9;
        case 240 -> 232;
        case 241 -> 12;
        case 242 -> 253;
        case 243 -> 237;
        case 244 -> 27;
        case 245 -> 144;
        case 246 -> 255;
        case 247 -> 179;
        case 248 -> 183;
        case 249 -> 107;
        case 250 -> 235;
        case 251 -> 224;
        case 252 -> 188;
        case 253 -> 157;
        case 254 -> 214;
        default -> 71;
      };
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // even and odd positions use separate rolling keys
      for (int j = 0; j < data.length; j++) {
        if (j % 2 == 0) {
          data[j] = (char) (data[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ data[j]) & 0xff;
        } else {
          data[j] = (char) (data[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ data[j]) & 0xff;
        }
      }
      DECODED[index] = new String(data).intern();
    }
    return DECODED[index];
  }


  static {
    String[] strings = new String[16];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0015';
    int position = -1;
    boolean secondPart = false;
    // each chunk is followed by the length of the next one
    while (dataLength > 0) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 22;
            break;
          case 1:
            mask = 64;
            break;
          case 2:
            mask = 10;
            break;
          case 3:
            mask = 49;
            break;
          case 4:
            mask = 36;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 6;
            break;
        }
        chars[index] = (char) (chars[index] ^ mask);
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0005';
      position = -1;
      secondPart = true;
    }
    ENCODED = strings;
    DECODED = new String[16];
    GROUP_COLOR = new JBColor(0xCE7D03, 0xCE7D03);
  }

  private static boolean invokeBoolean0(long l, long key) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(0, null, error);
      }
    }

    try {
      return (boolean)((CallSite) linkage.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(s.class, "bootstrap", lookupBootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linkage = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linkage = Linkage.keep(1, null, error);
      }
    }

    return (MethodHandle)linkage.get();
  }

  private static MethodType lookupBootstrapType() {
    return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
  }

  private static MethodType longLongBooleanType() {
    return MethodType.methodType(boolean.class, long.class, long.class);
  }

  private static int invokeInt1(long l, long key) {
    Linkage link = Linkage.cells.get(2);
    if (link == null) {
      try {
        link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(2, null, error);
      }
    }

    try {
      return (int)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType longLongIntType() {
    return MethodType.methodType(int.class, long.class, long.class);
  }

  private static void invokeVoid2(boolean flag, long l, long key) {
    Linkage link = Linkage.cells.get(3);
    if (link == null) {
      try {
        link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", booleanLongLongVoidType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(3, null, error);
      }
    }

    try {
      ((CallSite)link.get()).getTarget().invokeExact(flag, l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType booleanLongLongVoidType() {
    return MethodType.methodType(void.class, boolean.class, long.class, long.class);
  }

  private static boolean invokeBoolean3(long l, long key) {
    Linkage link = Linkage.cells.get(4);
    if (link == null) {
      try {
        link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(4, null, error);
      }
    }

    try {
      return (boolean)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static boolean invokeBoolean4(long l, long key) {
    Linkage link = Linkage.cells.get(5);
    if (link == null) {
      try {
        link = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(5, null, error);
      }
    }

    try {
      return (boolean)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static boolean invokeBoolean5(long l, long key) {
    Linkage link = Linkage.cells.get(6);
    if (link == null) {
      try {
        link = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(6, null, error);
      }
    }

    try {
      return (boolean)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static int invokeInt6(long l, long key) {
    Linkage link = Linkage.cells.get(7);
    if (link == null) {
      try {
        link = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongIntType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(7, null, error);
      }
    }

    try {
      return (int)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static void invokeVoid7(int i, long l, long key) {
    Linkage link = Linkage.cells.get(8);
    if (link == null) {
      try {
        link = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intLongLongVoidType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(8, null, error);
      }
    }

    try {
      ((CallSite)link.get()).getTarget().invokeExact(i, l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType intLongLongVoidType() {
    return MethodType.methodType(void.class, int.class, long.class, long.class);
  }

  private static boolean invokeBoolean8(long l, long key) {
    Linkage link = Linkage.cells.get(9);
    if (link == null) {
      try {
        link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(9, null, error);
      }
    }

    try {
      return (boolean)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static boolean invokeBoolean9(long l, long key) {
    Linkage link = Linkage.cells.get(10);
    if (link == null) {
      try {
        link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longLongBooleanType()), null);
      } catch (LinkageError error) {
        link = Linkage.keep(10, null, error);
      }
    }

    try {
      return (boolean)((CallSite)link.get()).getTarget().invokeExact(l, key);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (this.error != null) {
        throw this.error;
      } else {
        return this.value;
      }
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object result = bootstrap.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        } else if (!((CallSite)result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        } else {
          return result;
        }
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        } else {
          return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
        }
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException failure) {
      if (failure.getCause() instanceof LinkageError) {
        return (LinkageError)failure.getCause();
      } else {
        LinkageError mapped = new IncompatibleClassChangeError(failure.getMessage());
        if (failure instanceof IllegalAccessException) {
          mapped = new IllegalAccessError(failure.getMessage());
        }

        if (failure instanceof NoSuchMethodException) {
          mapped = new NoSuchMethodError(failure.getMessage());
        }

        if (failure instanceof NoSuchFieldException) {
          mapped = new NoSuchFieldError(failure.getMessage());
        }

        mapped.initCause(failure.getCause() == null ? failure : failure.getCause());
        return mapped;
      }
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      throw (T) throwable;
    }
  }
}
