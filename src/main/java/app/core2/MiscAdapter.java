/*
 * Bundles unrelated callbacks behind one class whose int field instance picks the behavior of
 * get() and encode(). encode() with instance 18 routes a format code to a matching writer. Every
 * other instance runs an Aztec encoder that searches encoding states, sizes the symbol, draws
 * layers, mode message, bulls-eye and reference grid, then scales the result. The remaining
 * members stand alone: tab indicator geometry, a preference summary, a remote parcel call,
 * installer result logging, a UTF name serializer pair, module version lookups and stack-trace
 * trimming.
 */
package app.core2;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.common.api.ApiMetadata;
import com.google.android.gms.common.api.ComplianceOptions;
import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;
import com.google.android.gms.internal.play_billing.zzji;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.tabs.TabLayout;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import adapters.CodeAdapter;
import adapters.IndexedAdapter;
import adapters.ModeAdapter;
import anim.Interpolation;
import app.core.Provider;
import aztec.EncoderState;
import aztec.SymbolEncoder;
import aztec.TextEncoder;
import aztec.Token;
import barcode.BarcodeWriter;
import barcode.EncodeHint;
import bits.BitGrid;
import bits.BitList;
import callbacks.ResultCallback;
import castclient.ApiKey;
import castclient.CastClient;
import castclient.CastService;
import choices.IndexChoice;
import components.DefaultComponent;
import device.DeviceConnector;
import dynamite.ModuleVersions;
import dynamite.VersionSource;
import formats.FormatOrdinals;
import functions.Mapper;
import handlers.SwitchHandler;
import helpers.Codes;
import linear.ModeWriter;
import linear.SymbolWriter;
import linear.TypedWriter;
import profiles.InstallCallback;
import services.DefaultService;
import settings.FlagSetting;
import app.core.SortComparator;
import storage.StreamSerializer;
import summaries.SummarySource;
import tabs.TabItemView;
import traces.StackTrimmer;
import viewflags.LayoutFlags;
import viewutil.Dimensions;

public class MiscAdapter implements SummarySource, ResultCallback, com.google.android.gms.common.api.internal.v_2, ChoiceFactory, Choice, Provider, Mapper, StreamSerializer, BarcodeWriter, InstallCallback, VersionSource, StackTrimmer {
    /**
     * Created with instance 0 by ensureInstance and stays null until that method runs.
     */
    public static MiscAdapter kind;
    public static MiscAdapter secondInstance;
    /**
     * Set once by a constructor. 11 and 23 make get() return DefaultComponent and DefaultService,
     * 18 makes encode() dispatch by format, and the SwitchHandler constructor fixes it at 28.
     */
    public final int instance;

    public MiscAdapter(final int instance) {
        this.instance = instance;
    }

    /**
     * Synchronized on the class, so concurrent first callers build only one shared instance; later
     * calls leave it as it is.
     */
    public static synchronized void ensureInstance() {
        if (kind == null) {
            kind = new MiscAdapter(0);
        }
    }

    /**
     * Does nothing when the view has no parent, or when its parent is not a ViewGroup.
     */
    public static final void removeFromParent(View view) {
        int marker = LayoutFlags.DEFAULT;
        ViewParent parent = view.getParent();
        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }
        if (group != null) {
            group.removeView(view);
        }
    }

    /**
     * A null view gives an empty rectangle. For a TabItemView, when the layout's c0 is false, the
     * box is centered on the tab, sized to its content and widened to the 24dp minimum. If that
     * minimum converts to 48 px, a tab spanning 100..300 by 0..100 with 30x20 content gives
     * 176..224 by 40..60. Any other view yields its own layout bounds.
     */
    public static RectF computeTabBounds(TabLayout layout, View view) {
        if (view == null) {
            return new RectF();
        }
        if (!layout.c0 && view instanceof TabItemView) {
            TabItemView tabView = (TabItemView) view;
            int contentWidth = tabView.getContentWidth();
            int contentHeight = tabView.getContentHeight();
            int minWidth = (int) Dimensions.dpToPx(tabView.getContext(), 24);
            int width = contentWidth < minWidth ? minWidth : contentWidth;
            int left = tabView.getLeft();
            int centerX = (tabView.getRight() + left) / 2;
            int top = tabView.getTop();
            int centerY = (tabView.getBottom() + top) / 2;
            int halfWidth = width / 2;
            int boundsTop = centerY - contentHeight / 2;
            int boundsBottom = contentHeight / 2 + centerY;
            return new RectF(centerX - halfWidth, boundsTop, halfWidth + centerX, boundsBottom);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * TextUtils.isEmpty treats null and empty text alike, so an unset value shows the fixed string
     * resource. The cast requires an EditTextPreference.
     */
    @Override
    public CharSequence provideSummary(final Preference preference) {
        final EditTextPreference editTextPreference = (EditTextPreference)preference;
        if (TextUtils.isEmpty(editTextPreference.getText())) {
            return editTextPreference.a.getString(2132017868);
        }
        return editTextPreference.getText();
    }

    /**
     * Writes an ApiMetadata built from ComplianceOptions(true, -1, -1, 0) into a parcel from the
     * client's service and passes it with code 1 to zzd. The task completes with null only after
     * zzd returns. A failure leaves the task incomplete, and the throwable propagates unchanged
     * through sneakyThrow.
     */
    @Override
    public void accept(final Object o, final Object o2) {
        try {
            final com.google.android.gms.common.internal.f_2 client = (CastClient)o;
            final TaskCompletionSource taskCompletionSource = (TaskCompletionSource)o2;
            final ApiKey apiKey = DeviceConnector.apiKey;
            client.getContext();
            final ApiMetadata apiMetadata = new ApiMetadata(new ComplianceOptions(true, -1, -1, 0));
            final zza service = (CastService)client.getService();
            final Parcel parcel = service.zza();
            zzc.zzc(parcel, apiMetadata);
            service.zzd(1, parcel);
            taskCompletionSource.setResult(null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Object apply(final Object o) {
        return ((zzji)o).zzM();
    }

    /**
     * Both version lookups delegate straight to ModuleVersions with the same arguments.
     */
    @Override
    public int getRemoteVersion(final Context context, final String s, final boolean b) {
        return ModuleVersions.getRemoteVersion(context, s, b);
    }

    @Override
    public void consume(final Object o) {
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * A null entry writes nothing. Otherwise writeUTF sends a two-byte length followed by modified
     * UTF-8, which readFrom reads back with readUTF. The stream is flushed, not closed, so the
     * caller's stream stays open.
     */
    @Override
    public void writeTo(final OutputStream outputStream, final Object o) throws IOException {
        final IndexEntry entry = (IndexEntry)o;
        if (entry == null) {
            return;
        }
        final DataOutputStream dataOutputStream = new EntryOutputStream(outputStream, 2);
        dataOutputStream.writeUTF(entry.name);
        dataOutputStream.flush();
    }

    /**
     * A code with no case, such as 9, leaves s empty, and an empty message is logged. Codes 6, 7
     * and 8 go to Log.e with o cast to Throwable; for example, 7 logs RESULT_IO_EXCEPTION with it.
     * Other codes log at debug level.
     */
    @Override
    public void onResultReceived(final int n, final Object o) {
        String s = "";
        switch (n) {
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
        }
        if (n != 6 && n != 7 && n != 8) {
            Log.d("ProfileInstaller", s);
            return;
        }
        Log.e("ProfileInstaller", s, (Throwable)o);
    }

    @Override
    public int getLocalVersion(final Context context, final String s) {
        return ModuleVersions.getLocalVersion(context, s);
    }

    /**
     * 11 yields a DefaultComponent and 23 a DefaultService. Any other value, including 0 and 28,
     * yields a FlagSetting(false). Every call builds a new object.
     */
    @Override
    public Object get() {
        switch (this.instance) {
            default: {
                return new FlagSetting(false);
            }
            case 11: {
                return new DefaultComponent();
            }
            case 23: {
                return new DefaultService();
            }
        }
    }

    @Override
    public BitGrid encode(final String s, final int n, final EnumMap enumMap) {
        switch (this.instance) {
            // The ordinal from FormatOrdinals.indexOf picks a writer, which encodes with the same
            // arguments. Ordinal 0 creates MiscAdapter(19), which falls into the Aztec branch
            // below. Ordinals 9, 12 and 13, and any outside 0..15, throw.
            case 18: {
                BarcodeWriter writer;
                switch (FormatOrdinals.indexOf(n)) {
                    case 0:
                        writer = new MiscAdapter(19);
                        break;
                    case 1:
                        writer = new SymbolWriter();
                        break;
                    case 2:
                        writer = new ModeWriter(2);
                        break;
                    case 3:
                        writer = new ModeWriter(3);
                        break;
                    case 4:
                        writer = new ModeWriter(1);
                        break;
                    case 5:
                        writer = new SwitchHandler(25);
                        break;
                    case 6:
                        writer = new TypedWriter(1);
                        break;
                    case 7:
                        writer = new TypedWriter(0);
                        break;
                    case 8:
                        writer = new ModeWriter(0);
                        break;
                    case 10:
                        writer = new ModeAdapter(16);
                        break;
                    case 11:
                        writer = new IndexedAdapter(24);
                        break;
                    case 14:
                        writer = new CodeAdapter(8);
                        break;
                    case 15:
                        writer = new TypedWriter(2);
                        break;
                    default:
                        throw new IllegalArgumentException("No encoder available for format ".concat(Codes.nameOf(n)));
                }
                return writer.encode(s, n, enumMap);
            }
            default: {
                // Aztec encoding: pick the cheapest state sequence, then lay out layers, mode message and bulls-eye.
                Charset charset = StandardCharsets.ISO_8859_1;
                // Hints are read through toString, so strings and numbers both work; a non-numeric
                // error-correction or layers hint throws NumberFormatException.
                final EncodeHint characterSet = EncodeHint.CHARACTER_SET;
                if (enumMap.containsKey(characterSet)) {
                    charset = Charset.forName(enumMap.get(characterSet).toString());
                }
                final EncodeHint errorCorrection = EncodeHint.ERROR_CORRECTION;
                int eccPercent;
                if (enumMap.containsKey(errorCorrection)) {
                    eccPercent = Integer.parseInt(enumMap.get(errorCorrection).toString());
                }
                else {
                    // 33 is the default percentage fed into the check-bit calculation below.
                    eccPercent = 33;
                }
                final EncodeHint aztecLayers = EncodeHint.AZTEC_LAYERS;
                int layersHint;
                if (enumMap.containsKey(aztecLayers)) {
                    layersHint = Integer.parseInt(enumMap.get(aztecLayers).toString());
                }
                else {
                    // 0 asks for the automatic layer search. A negative hint means a compact
                    // symbol, and a positive one a full-size symbol, with that many layers.
                    layersHint = 0;
                }
                // This check runs after the hints are parsed, so a malformed hint throws before a
                // wrong format is reported.
                if (n != 1) {
                    throw new IllegalArgumentException("Can only encode AZTEC, but got ".concat(Codes.nameOf(n)));
                }
                final byte[] bytes = s.getBytes(charset);
                Object modes = TextEncoder.MODES;
                // Candidate encodings of the bytes consumed so far, starting from a single initial
                // state and replaced after every step.
                List states = Collections.singletonList(EncoderState.INITIAL);
                int index = 0;
                while (index < bytes.length) {
                    int next = index + 1;
                    byte nextByte;
                    if (next < bytes.length) {
                        nextByte = bytes[next];
                    }
                    else {
                        nextByte = 0;
                    }
                    int pairCode;
                    // A 13 followed by 10 is coded 2. A 44, 46 or 58 followed by 32 is coded 4, 3
                    // or 5. Anything else is coded 0 and handled alone, including the last byte,
                    // whose follower is taken as 0.
                    switch (bytes[index]) {
                        case 13: {
                            pairCode = nextByte == 10 ? 2 : 0;
                            break;
                        }
                        case 44: {
                            pairCode = nextByte == 32 ? 4 : 0;
                            break;
                        }
                        case 46: {
                            pairCode = nextByte == 32 ? 3 : 0;
                            break;
                        }
                        case 58: {
                            pairCode = nextByte == 32 ? 5 : 0;
                            break;
                        }
                        default: {
                            pairCode = 0;
                            break;
                        }
                    }
                    // For a pair, each state branches four ways: a latch to mode 4 with the pair
                    // code, and a shift into mode 4 when not already there. Codes 3 and 4 also get
                    // two single codes in mode 2 (13 or 12, then 1). A state inside a binary shift
                    // also takes both raw bytes. Setting index to next makes the increment below
                    // skip both bytes.
                    if (pairCode > 0) {
                        LinkedList nextStates = new LinkedList<>();
                        for (EncoderState state : (List<EncoderState>) states) {
                            EncoderState ended = state.endShift(index);
                            nextStates.add(ended.latchAndAppend(4, pairCode));
                            if (state.mode != 4) {
                                nextStates.add(ended.shiftAndAppend(4, pairCode));
                            }
                            if (pairCode == 3 || pairCode == 4) {
                                nextStates.add(ended.latchAndAppend(2, 16 - pairCode).latchAndAppend(2, 1));
                            }
                            if (state.binaryShiftCount > 0) {
                                nextStates.add(state.addShiftChar(index).addShiftChar(next));
                            }
                        }
                        // Every branch built above passes through TextEncoder.simplify before the
                        // next byte is read.
                        states = TextEncoder.simplify(nextStates);
                        index = next;
                    } else {
                        LinkedList nextStates = new LinkedList<>();
                        for (EncoderState state : (List<EncoderState>) states) {
                            // Masking with 0xff maps a negative byte to 0..255 so it can index
                            // CHAR_MAP; without it, bytes above 127 would index out of range.
                            char ch = (char) (bytes[index] & 0xff);
                            int[][] charMap = TextEncoder.CHAR_MAP;
                            int mode = state.mode;
                            boolean inCurrentMode = charMap[mode][ch] > 0;
                            EncoderState ended = null;
                            // Tries each mode whose table gives the byte a nonzero code. A latch
                            // is added when the byte is absent from the current mode, when the
                            // candidate is the current mode, or when the candidate is mode 2. A
                            // shift is added only when the byte is absent from the current mode
                            // and SHIFT_TABLE allows it. endShift runs at most once per state.
                            for (int candidateMode = 0; candidateMode <= 4; candidateMode++) {
                                int code = charMap[candidateMode][ch];
                                if (code > 0) {
                                    if (ended == null) {
                                        ended = state.endShift(index);
                                    }
                                    if (!inCurrentMode || candidateMode == mode || candidateMode == 2) {
                                        nextStates.add(ended.latchAndAppend(candidateMode, code));
                                    }
                                    if (!inCurrentMode && TextEncoder.SHIFT_TABLE[mode][candidateMode] >= 0) {
                                        nextStates.add(ended.shiftAndAppend(candidateMode, code));
                                    }
                                }
                            }
                            // A binary shift continues any open one and is offered whenever the
                            // current mode lacks the byte, so a byte found in no table still
                            // leaves every state a successor.
                            if (state.binaryShiftCount > 0 || charMap[mode][ch] == 0) {
                                nextStates.add(state.addShiftChar(index));
                            }
                        }
                        states = TextEncoder.simplify(nextStates);
                    }
                    index++;
                }
                // The minimum under SortComparator(16) becomes the result. Its token chain runs
                // backward through previous, so addFirst restores write order.
                final EncoderState best = (EncoderState) Collections.min(states, new SortComparator(16));
                final LinkedList tokens = new LinkedList<>();
                for (Token token = best.endShift(bytes.length).token; token != null; token = token.previous) {
                    tokens.addFirst(token);
                }
                final BitList bits = new BitList();
                final Iterator iterator = tokens.iterator();
                while (iterator.hasNext()) {
                    ((Token) iterator.next()).appendTo(bits, bytes);
                }
                final int dataBits = bits.size;
                // Check bits are reserved from Codes.mulDivAdd of the data bit count, the
                // percentage, 100 and 11; the symbol must hold data plus these.
                final int eccBits = Codes.mulDivAdd(dataBits, eccPercent, 100, 11);
                final int totalBits = dataBits + eccBits;
                final int[] wordSizes = SymbolEncoder.WORD_SIZES;
                boolean compact;
                int layers;
                int totalBitsInLayer;
                int wordSize;
                BitList stuffedBits;
                layerSearch: {
                    if (layersHint == 0) {
                        wordSize = 0;
                        stuffedBits = null;
                        // Candidates 0..3 are compact symbols with 1 to 4 layers, and 4..32 are
                        // full symbols with that many layers. Capacity is ((88 or 112) + 16 *
                        // layers) * layers bits, so compact 1 holds 104 and full 4 holds 704.
                        // Since capacity grows with the candidate, the first fit is smallest.
                        // Stuffing is redone only when the word size changes. Stuffed data plus
                        // check bits must fit the capacity rounded down to whole words. Compact
                        // symbols also cap data at 64 words.
                        for (int candidate = 0; candidate <= 32; candidate++) {
                            compact = candidate <= 3;
                            layers = compact ? candidate + 1 : candidate;
                            totalBitsInLayer = ((compact ? 88 : 112) + (layers << 4)) * layers;
                            if (totalBits <= totalBitsInLayer) {
                                if (stuffedBits == null || wordSize != wordSizes[layers]) {
                                    wordSize = wordSizes[layers];
                                    stuffedBits = SymbolEncoder.stuffBits(bits, wordSize);
                                }
                                int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
                                if ((!compact || stuffedBits.size <= wordSize << 6) && stuffedBits.size + eccBits <= usableBits) {
                                    break layerSearch;
                                }
                            }
                        }
                        throw new IllegalArgumentException("Data too large for an Aztec code");
                    }
                    // An explicit hint skips the search; for example, -2 gives a compact two-layer
                    // symbol of (88 + 32) * 2 = 240 bits. Magnitudes above 4 for compact, or above
                    // 32 for full, are rejected.
                    compact = layersHint < 0;
                    layers = Math.abs(layersHint);
                    if (layers > (compact ? 4 : 32)) {
                        throw new IllegalArgumentException(com.google.ads.interactivemedia.v3.internal.a_2.h(layersHint, "Illegal value ", " for layers"));
                    }
                    totalBitsInLayer = ((compact ? 88 : 112) + (layers << 4)) * layers;
                    wordSize = wordSizes[layers];
                    int usableBits = totalBitsInLayer - totalBitsInLayer % wordSize;
                    stuffedBits = SymbolEncoder.stuffBits(bits, wordSize);
                    int stuffedSize = stuffedBits.size;
                    if (eccBits + stuffedSize > usableBits) {
                        throw new IllegalArgumentException("Data to large for user specified layer");
                    }
                    if (compact && stuffedSize > wordSize << 6) {
                        throw new IllegalArgumentException("Data to large for user specified layer");
                    }
                }
                final BitList messageBits = SymbolEncoder.checkWords(stuffedBits, totalBitsInLayer, wordSize);
                // Layers and data words are each stored minus one. Compact packs 2 + 6 bits, which
                // checkWords expands to 28 with word size 4; full packs 5 + 11 bits into 40. For
                // example, compact with 2 layers and 10 words stores 01 and 001001.
                int messageWords = stuffedBits.size / wordSize;
                final BitList modeMessage = new BitList();
                BitList modeBits;
                if (compact) {
                    modeMessage.appendBits(layers - 1, 2);
                    messageWords--;
                    modeMessage.appendBits(messageWords, 6);
                    modeBits = SymbolEncoder.checkWords(modeMessage, 28, 4);
                }
                else {
                    modeMessage.appendBits(layers - 1, 5);
                    messageWords--;
                    modeMessage.appendBits(messageWords, 11);
                    modeBits = SymbolEncoder.checkWords(modeMessage, 40, 4);
                }
                // The logical size is 11 or 14, plus 4 per layer. alignmentMap maps logical to
                // matrix coordinates: identity for compact symbols, while full symbols leave an
                // extra line every 15 positions out from the center. With 4 layers it maps 0..14
                // and 16..30 in a 31-wide matrix, skipping the center at 15. With 32 layers, 142
                // logical positions span 151.
                final int baseMatrixSize = (compact ? 11 : 14) + (layers << 2);
                final int[] alignmentMap = new int[baseMatrixSize];
                int matrixSize;
                if (compact) {
                    for (int k = 0; k < baseMatrixSize; k++) {
                        alignmentMap[k] = k;
                    }
                    matrixSize = baseMatrixSize;
                }
                else {
                    int half = baseMatrixSize / 2;
                    matrixSize = (half - 1) / 15 * 2 + (baseMatrixSize + 1);
                    int origCenter = matrixSize / 2;
                    for (int k = 0; k < half; k++) {
                        int offset = k / 15 + k;
                        alignmentMap[half - k - 1] = origCenter - offset - 1;
                        alignmentMap[half + k] = offset + origCenter + 1;
                    }
                }
                final BitGrid matrix = new BitGrid(matrixSize, matrixSize);
                int rowOffset = 0;
                // Layer 0 is the outermost ring. Each of its four sides has rowSize positions two
                // modules deep, using 2 * rowSize bits per side and 8 * rowSize per layer, which
                // is why rowOffset advances by rowSize << 3. A compact one-layer symbol has
                // rowSize 13 and uses exactly its 104 bits.
                for (int layer = 0; layer < layers; layer++) {
                    int rowSize = (layers - layer << 2) + (compact ? 9 : 12);
                    for (int column = 0; column < rowSize; column++) {
                        int columnOffset = column << 1;
                        for (int k = 0; k < 2; k++) {
                            if (messageBits.get(rowOffset + columnOffset + k)) {
                                int edge = layer << 1;
                                matrix.set(alignmentMap[edge + k], alignmentMap[edge + column]);
                            }
                            if (messageBits.get((rowSize << 1) + rowOffset + columnOffset + k)) {
                                int edge = layer << 1;
                                matrix.set(alignmentMap[edge + column], alignmentMap[baseMatrixSize - 1 - edge - k]);
                            }
                            if (messageBits.get((rowSize << 2) + rowOffset + columnOffset + k)) {
                                int edge = baseMatrixSize - 1 - (layer << 1);
                                matrix.set(alignmentMap[edge - k], alignmentMap[edge - column]);
                            }
                            if (messageBits.get(rowSize * 6 + rowOffset + columnOffset + k)) {
                                int edge = layer << 1;
                                matrix.set(alignmentMap[baseMatrixSize - 1 - edge - column], alignmentMap[edge + k]);
                            }
                        }
                    }
                    rowOffset += rowSize << 3;
                }
                final int center = matrixSize / 2;
                if (compact) {
                    // Compact symbols put 7 mode bits on each side at distance 5 from the center,
                    // 28 in all. The last two sides take their bits in reverse (20 - k, 27 - k).
                    for (int k = 0; k < 7; k++) {
                        int offset = center - 3 + k;
                        if (modeBits.get(k)) {
                            matrix.set(offset, center - 5);
                        }
                        if (modeBits.get(k + 7)) {
                            matrix.set(center + 5, offset);
                        }
                        if (modeBits.get(20 - k)) {
                            matrix.set(offset, center + 5);
                        }
                        if (modeBits.get(27 - k)) {
                            matrix.set(center - 5, offset);
                        }
                    }
                }
                else {
                    // Full symbols put 10 bits per side at distance 7. k / 5 skips the center
                    // line, so k = 0..4 land at center-5..center-1 and k = 5..9 at
                    // center+1..center+5.
                    for (int k = 0; k < 10; k++) {
                        int offset = k / 5 + (center - 5 + k);
                        if (modeBits.get(k)) {
                            matrix.set(offset, center - 7);
                        }
                        if (modeBits.get(k + 10)) {
                            matrix.set(center + 7, offset);
                        }
                        if (modeBits.get(29 - k)) {
                            matrix.set(offset, center + 7);
                        }
                        if (modeBits.get(39 - k)) {
                            matrix.set(center - 7, offset);
                        }
                    }
                }
                if (compact) {
                    SymbolEncoder.drawBullsEye(matrix, center, 5);
                }
                else {
                    SymbolEncoder.drawBullsEye(matrix, center, 7);
                    int k = 0;
                    int distance = 0;
                    // Reference grid lines for full-size symbols
                    while (k < baseMatrixSize / 2 - 1) {
                        for (int position = center & 1; position < matrixSize; position += 2) {
                            int low = center - distance;
                            matrix.set(low, position);
                            int high = center + distance;
                            matrix.set(high, position);
                            matrix.set(position, low);
                            matrix.set(position, high);
                        }
                        k += 15;
                        distance += 16;
                    }
                }
                // Scale the symbol up to at least 200x200
                final int width = matrix.width;
                // The scale is the largest whole factor fitting both sides, and the leftover is
                // split as padding. A 31-module symbol becomes 186 pixels at scale 6 with 7 pixels
                // of padding in a 200 canvas. A symbol wider than 200 keeps scale 1.
                final int outputWidth = Math.max(200, width);
                final int height = matrix.height;
                final int outputHeight = Math.max(200, height);
                final int scale = Math.min(outputWidth / width, outputHeight / height);
                final int leftPadding = (outputWidth - width * scale) / 2;
                int outputY = (outputHeight - height * scale) / 2;
                final BitGrid output = new BitGrid(outputWidth, outputHeight);
                int y = 0;
                while (y < height) {
                    int outputX = leftPadding;
                    int x = 0;
                    while (x < width) {
                        if (matrix.get(x, y)) {
                            // Each set module becomes a filled scale-by-scale block at its scaled
                            // position.
                            output.setRegion(outputX, outputY, scale, scale);
                        }
                        x++;
                        outputX += scale;
                    }
                    y++;
                    outputY += scale;
                }
                return output;
            }
        }
    }

    // Collapses repeated frame sequences (e.g. recursion), keeping at most ten repetitions of each.
    @Override
    public StackTraceElement[] trim(final StackTraceElement[] array) {
        // map holds the latest index at which each frame was seen. When a frame reappears at
        // distance d, and the next d frames equal the d frames before them, that block is a
        // repeat. It is copied only while repeats is below 10, and the loop then jumps past it.
        // Any other frame is copied singly and resets repeats to 1.
        final HashMap map = new HashMap<>();
        final StackTraceElement[] trimmed = new StackTraceElement[array.length];
        int count = 0;
        int repeats = 1;
        int last;
        for (int index = 0; index < array.length; index = last + 1) {
            final StackTraceElement element = array[index];
            final Integer previous = (Integer) map.get(element);
            repeated: {
                if (previous != null) {
                    final int previousIndex = previous;
                    final int distance = index - previousIndex;
                    if (index + distance <= array.length) {
                        int k = 0;
                        while (true) {
                            if (k >= distance) {
                                int length = index - previous.intValue();
                                if (repeats < 10) {
                                    // For A B A B ..., the first A and B are copied singly and
                                    // each later AB block counts as a repeat, so only ten AB
                                    // blocks survive in total.
                                    System.arraycopy(array, index, trimmed, count, length);
                                    count += length;
                                    repeats++;
                                }
                                length--;
                                // last points at the block's final frame, so the loop resumes
                                // right after it; map then records where the block starts.
                                last = length + index;
                                break repeated;
                            }
                            if (!array[previousIndex + k].equals(array[index + k])) {
                                break;
                            }
                            k++;
                        }
                    }
                }
                trimmed[count] = array[index];
                count++;
                repeats = 1;
                last = index;
            }
            map.put(element, index);
        }
        final StackTraceElement[] result = new StackTraceElement[count];
        System.arraycopy(trimmed, 0, result, 0, count);
        // When nothing was dropped, the original array is returned instead of the copy.
        if (count < array.length) {
            return result;
        }
        return array;
    }

    @Override
    public Object readFrom(final InputStream inputStream) throws IOException {
        // Mirrors writeTo by reading one writeUTF string into a new IndexEntry.
        final DataInputStream dataInputStream = new EntryInputStream(inputStream, 2);
        final IndexEntry entry = new IndexEntry();
        entry.name = dataInputStream.readUTF();
        return entry;
    }

    @Override
    public Choice create(final int index) {
        final IndexChoice choice = new IndexChoice();
        choice.index = index;
        return choice;
    }

    /**
     * The left and right edges come from Interpolation.lerp of fraction n between the two tabs'
     * bounds. Top and bottom keep the drawable's current values. A null view contributes an empty
     * rectangle, so its edges count as 0.
     */
    public void applyTabIndicatorBounds(final TabLayout tabLayout, final View view, final View view2, final float n, final Drawable drawable) {
        final RectF computeTabBounds = computeTabBounds(tabLayout, view);
        final RectF computeTabBounds2 = computeTabBounds(tabLayout, view2);
        drawable.setBounds(Interpolation.lerp(n, (int)computeTabBounds.left, (int)computeTabBounds2.left), drawable.getBounds().top, Interpolation.lerp(n, (int)computeTabBounds.right, (int)computeTabBounds2.right), drawable.getBounds().bottom);
    }

    /**
     * The handler is not stored. The value 28 sends get() to its default branch and encode() to
     * the Aztec branch.
     */
    public MiscAdapter(final SwitchHandler handler) {
        this.instance = 28;
    }

    // Rethrows the checked exceptions of the remote call without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
