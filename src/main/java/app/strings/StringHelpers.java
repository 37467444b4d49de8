/*
 * Static helpers that build strings, write Android log lines, register algorithms with a Bouncy
 * Castle ConfigurableProvider, read ASN.1 values, do small integer sums and fill raw collections.
 * The class holds no fields, so each helper can be called on its own and in any order. Helpers
 * that take a StringBuilder change the caller's builder and, when they return a String, return all
 * of its text, not just the part they added. Several provider helpers then return a new
 * StringBuilder so the caller can start the next entry. In the Log helpers, the last String
 * parameter is passed as the Android log tag.
 */
package app.strings;

import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.model.FeedPostBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import lib.bubble.popup.BubblePopupBuilder;
import lib.image.loader.ImageRequest;
import lib.image.loader.load.resource.bitmap.BitmapTransform;
import lib.image.loader.request.BaseImageOptions;
import lib.image.loader.request.ImageOptions;
import lib.layout.widget.support.util.DisplayUtils;
import lib.play.services.core.common.internal.util.ErrorLog;
import lib.play.services.core.dynamic.ObjectWrapper;
import lib.play.services.core.internal.ads.FieldSizes;
import lib.support.core.Registry;

import mobi.quarador.music.standard.DebugSettingActivity;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;
import org.bouncycastle.math.ec.ECFieldElement;
import org.bouncycastle.pqc.crypto.qtesla.CommonFunction;
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid;
import org.bouncycastle.util.Arrays;
import org.xmlpull.v1.XmlPullParser;

import vendor.feature.api.model.Registrant;
import vendor.values.api.IntProvider;

import wrapper.logging.LogFacade;

public class StringHelpers {

    /**
     * Java string concatenation turns a null prefix or suffix into the text "null"; for example
     * ("id=", 7, ";") gives "id=7;".
     */
    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * Throws NullPointerException if the bean or the object returned by getMe() is null; the int
     * comes directly from getBoosted().
     */
    public static int boostedOf(FeedPostBean feedPostBean) {
        return feedPostBean.getMe().getBoosted();
    }

    /**
     * For example ("w=", 3, ",h=", 4) gives "w=3,h=4".
     */
    public static String concatWithTwoInts(String prefix, int value1, String middle, int value2) {
        return prefix + value1 + middle + value2;
    }

    /**
     * The map is raw, so any key type compiles; an entry already under the same key is replaced by
     * a new DefaultXMSSMTOid built from the digest size and name.
     */
    public static void putXmssOid(int treeDigestSize, String digestName, HashMap map, String key) {
        map.put(key, new DefaultXMSSMTOid(treeDigestSize, digestName));
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * createSettingItem receives (label, value), the reverse of this method's order; its int
     * overload is chosen, and the item is appended at the end of the list.
     */
    public static void addActivityInt(int value, DebugSettingActivity activity, String label, ArrayList items) {
        items.add(activity.createSettingItem(label, value));
    }

    /**
     * The Uri's toString text is used, and a null uri gives "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    /**
     * Log.w takes the tag first, so message becomes the log tag and tag plus value is the logged
     * text; for example ("count=", 3, "Sync") logs "count=3" under tag "Sync".
     */
    public static void logWarnInt(String tag, int value, String message) {
        Log.w(message, tag + value);
    }

    /**
     * Uses the Fragment's own toString output between prefix and suffix.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    /**
     * The same swap as the warning helpers: message is the tag and tag plus fragment is the logged
     * text, at verbose level.
     */
    public static void logVerboseFragment(String tag, Fragment fragment, String message) {
        Log.v(message, tag + fragment);
    }

    public static String concatFile(String prefix, File file) {
        return prefix + file;
    }

    /**
     * Like logWarnInt but with a String value: message is the tag and tag plus value is the logged
     * text.
     */
    public static void logWarnPair(String tag, String value, String message) {
        Log.w(message, tag + value);
    }

    /**
     * Uses the exception's toString, which includes the class name as well as the message.
     */
    public static String concatIoException(String prefix, IOException error) {
        return prefix + error;
    }

    /**
     * Appends in place and returns nothing, so the caller reads the result from its own builder.
     */
    public static void appendWithChar(StringBuilder builder, String prefix, char separator, String suffix) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
    }

    public static String concatException(String prefix, Exception error) {
        return prefix + error;
    }

    public static void appendWithLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Returns whatever FieldSizes.ofInt gives for the multiplier and boxed value, plus offset; the
     * only arithmetic here is that addition.
     */
    public static int addBoxedInt(Integer boxed, int multiplier, int offset) {
        return FieldSizes.ofInt(multiplier, boxed) + offset;
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * The builder's full text after both appends, including anything it already held, is
     * registered as the value under the algorithm key, and the builder keeps that text.
     */
    public static void appendAndAddAlgorithm(StringBuilder builder, String prefix, String suffix, ConfigurableProvider provider, String algorithm) {
        builder.append(prefix);
        builder.append(suffix);
        provider.addAlgorithm(algorithm, builder.toString());
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    /**
     * Here the builder's text becomes the key and algorithm the value, the opposite of
     * appendAndAddAlgorithm; an OID appends in its dotted form.
     */
    public static void appendOidAndAdd(StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithm) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), algorithm);
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * int addition wraps on overflow, like the other sum helpers here.
     */
    public static int sumWithResult(IntProvider resultSet, int base, int offset) {
        return resultSet.getValue() + base + offset;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * A HashSet ignores duplicates, so repeated arguments add fewer than four entries.
     */
    public static void addFourToSet(HashSet set, String first, String second, String third, String fourth) {
        set.add(first);
        set.add(second);
        set.add(third);
        set.add(fourth);
    }

    public static String concatOid(String prefix, ASN1ObjectIdentifier oid, String suffix) {
        return prefix + oid + suffix;
    }

    /**
     * Same as addActivityInt but picks the boolean overload of createSettingItem.
     */
    public static void addBooleanActivity(boolean value, DebugSettingActivity activity, String label, ArrayList items) {
        items.add(activity.createSettingItem(label, value));
    }

    public static String concatBoolean(String prefix, boolean value) {
        return prefix + value;
    }

    /**
     * getInstance rejects an element that is not an octet string, and index must be below
     * sequence.size(); the octets are cloned so the caller can change the returned array without
     * altering the parsed sequence.
     */
    public static byte[] readOctetCopy(ASN1Sequence sequence, int index) {
        return Arrays.clone(ASN1OctetString.getInstance(sequence.getObjectAt(index)).getOctets());
    }

    /**
     * Returns the builder's whole text; for example, a builder holding "x" with (5, ',') returns
     * "x5,".
     */
    public static String appendIntChar(StringBuilder builder, int value, char separator) {
        builder.append(value);
        builder.append(separator);
        return builder.toString();
    }

    public static String appendIntString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwoToString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThreeToString(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static int addBoxedLong(Long boxed, int multiplier, int offset) {
        return FieldSizes.ofLong(multiplier, boxed) + offset;
    }

    public static String appendOidString(StringBuilder builder, ASN1ObjectIdentifier oid, String suffix) {
        builder.append(oid);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Changes the caller's builder and returns all of its text, like the other helpers that take
     * the builder last.
     */
    public static String appendSequenceSize(ASN1Sequence sequence, StringBuilder builder) {
        builder.append(sequence.size());
        return builder.toString();
    }

    public static String appendTagNumber(ASN1TaggedObject taggedObject, StringBuilder builder) {
        builder.append(taggedObject.getTagNo());
        return builder.toString();
    }

    /**
     * getName gives the binary class name, so nested classes appear with a '$' separator.
     */
    public static String appendParamClassName(CipherParameters parameters, StringBuilder builder) {
        builder.append(parameters.getClass().getName());
        return builder.toString();
    }

    /**
     * The result depends on where the parser currently stands, because getPositionDescription
     * reports the parser's present position.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending.
     */
    public static StringBuilder newBuilderChar(char separator) {
        return new StringBuilder().append(separator);
    }

    public static int sumFour(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }

    /**
     * capacity only presizes the buffer; longer content still makes it grow.
     */
    public static StringBuilder newBuilderWithCapacity(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    /**
     * For example (2, 3, 4, 1) gives (2 + 3) * 4 + 1 = 21.
     */
    public static int mulAddFour(int base, int offset, int multiplier, int extra) {
        return (base + offset) * multiplier + extra;
    }

    public static StringBuilder newBuilderFrom(String initial) {
        return new StringBuilder().append(initial);
    }

    /**
     * The store runs first, and the returned value does not depend on it; base 1, offset 2 and
     * multiplier 3 return 9.
     */
    public static int store32AndMul(byte[] target, int index, int value, int base, int offset, int multiplier) {
        CommonFunction.store32(target, index, value);
        return (base + offset) * multiplier;
    }

    public static StringBuilder newBuilderConcatInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Same as store32AndMul with extra added last, so base 1, offset 2, multiplier 3 and extra 4
     * return 13.
     */
    public static int store32AndMulAdd(byte[] target, int index, int value, int base, int offset, int multiplier, int extra) {
        CommonFunction.store32(target, index, value);
        return (base + offset) * multiplier + extra;
    }

    public static StringBuilder newBuilderConcatMixed(String prefix, int first, String midA, int second, String midB) {
        return new StringBuilder().append(prefix).append(first).append(midA).append(second).append(midB);
    }

    /**
     * Evaluated as (base * multiplier) / divisor with truncating int division, so (3, 8, 4) reads
     * at index 6; a divisor of zero throws ArithmeticException.
     */
    public static long load64Scaled(int base, int multiplier, int divisor, byte[] source) {
        return CommonFunction.load64(source, base * multiplier / divisor);
    }

    /**
     * String.valueOf maps null to "null", so a null value counts as length 4 and (null, 2) returns
     * 6.
     */
    public static int lengthPlus(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * Only base and offset are multiplied; multiplier and extra are added, so (2, 3, 4, 5) gives 6
     * + 4 + 5 = 15.
     */
    public static long mulAddLongs(long base, long offset, long multiplier, long extra) {
        return (base * offset) + multiplier + extra;
    }

    public static StringBuilder newBuilderConcatLong(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static Bundle bundleWithString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static StringBuilder newBuilderConcat2(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * The error is only logged; the returned RemoteException has no message or cause, and the
     * caller must throw it to report the failure.
     */
    public static RemoteException toRemoteException(String tag, Throwable error) {
        ErrorLog.logError(tag, error);
        return new RemoteException();
    }

    public static StringBuilder newBuilderConcat3(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    /**
     * The context comes from parent while the attach target is container; with attachToRoot true,
     * LayoutInflater returns the container instead of the inflated view.
     */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup container, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, container, attachToRoot);
    }

    public static StringBuilder newBuilderConcat5(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * The BitmapTransform options are applied before withSize, and the caller gets the result of
     * withSize.
     */
    public static BaseImageOptions loadWithSize(ImageRequest requestManager, int size) {
        return requestManager.applyOptions(ImageOptions.ofTransformation(new BitmapTransform())).withSize(size);
    }

    /**
     * Registers the builder's text as the algorithm's value and returns a new empty builder for
     * the next entry; the passed builder keeps its text.
     */
    public static StringBuilder appendAddAlgorithmNew(StringBuilder builder, String prefix, String suffix, ConfigurableProvider provider, String algorithm) {
        builder.append(prefix);
        builder.append(suffix);
        provider.addAlgorithm(algorithm, builder.toString());
        return new StringBuilder();
    }

    // Reads the binder from the parcel and recycles the parcel afterwards.
    public static ObjectWrapper asBinderInterface(Parcel parcel) {
        // The binder must be read before recycle, because a recycled parcel may be reused and must
        // not be touched again.
        ObjectWrapper binder = ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return binder;
    }

    /**
     * Like appendOidAndAdd, with the builder's text as the key, but it returns a new empty builder
     * afterwards.
     */
    public static StringBuilder appendOidAddNew(StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithm) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), algorithm);
        return new StringBuilder();
    }

    /**
     * value and fallback are boxed to Character; fallback is returned unchanged, whatever the map
     * held before.
     */
    public static Character putCharMapping(char value, HashMap map, Character key, char fallback) {
        map.put(key, value);
        return fallback;
    }

    /**
     * The returned builder already starts with suffix, so the caller's next key begins with it.
     */
    public static StringBuilder appendOidAddSuffix(StringBuilder builder, ASN1ObjectIdentifier oid, ConfigurableProvider provider, String algorithm, String suffix) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), algorithm);
        return new StringBuilder().append(suffix);
    }

    /**
     * For example (7, 3, 2, 1) gives 21 / 2 = 10 after truncation, then 11; a divisor of zero
     * throws ArithmeticException.
     */
    public static int scaleAdd(int base, int multiplier, int divisor, int offset) {
        return (base * multiplier) / divisor + offset;
    }

    public static StringBuilder addAlgorithmNewBuilder(ConfigurableProvider provider, String algorithm, String suffix) {
        provider.addAlgorithm(algorithm, suffix);
        return new StringBuilder();
    }

    public static String buildWithCapacity(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /**
     * Registers the pair first, then returns a builder seeded with suffix.
     */
    public static StringBuilder addAlgorithmWithSuffix(ConfigurableProvider provider, String algorithm, String value, String suffix) {
        provider.addAlgorithm(algorithm, value);
        return new StringBuilder().append(suffix);
    }

    public static String buildFiveParts(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * The two pairs are registered in argument order, A then B.
     */
    public static StringBuilder addTwoAlgorithms(ConfigurableProvider provider, String algorithmA, String valueA, String algorithmB, String valueB) {
        provider.addAlgorithm(algorithmA, valueA);
        provider.addAlgorithm(algorithmB, valueB);
        return new StringBuilder();
    }

    /**
     * Only first and second are appended after presizing to capacity.
     */
    public static String buildThreeParts(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    /**
     * hashCode, the addition and the multiplication all wrap in int; "a" (hash 97) with (1, 2)
     * gives 196, and a null text throws NullPointerException.
     */
    public static int hashScaled(String text, int offset, int multiplier) {
        return (text.hashCode() + offset) * multiplier;
    }

    public static String buildFourParts(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    /**
     * Uses the three-argument addAlgorithm, which also takes the OID, then returns a new empty
     * builder.
     */
    public static StringBuilder addAlgorithmOid(ConfigurableProvider provider, String algorithm, ASN1ObjectIdentifier oid, String suffix) {
        provider.addAlgorithm(algorithm, oid, suffix);
        return new StringBuilder();
    }

    public static String buildFourSuffixes(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Registration with the Registry singleton happens first, so it holds even if the builder
     * cannot be made; a null initial makes the StringBuilder constructor throw
     * NullPointerException.
     */
    public static StringBuilder registerAndBuild(Registrant header, String initial) {
        Registry.getInstance().register(header);
        return new StringBuilder(initial);
    }

    /**
     * Appends whatever recyclerView.y() returns and gives back the builder's full text.
     */
    public static String appendRecyclerExtent(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(recyclerView.y());
        return builder.toString();
    }

    /**
     * The callback is invoked before the builder is made, and the new builder starts with suffix.
     */
    public static StringBuilder invokeAndBuild(LogFacade.Logger callback, String method, Object[] args, String suffix) {
        callback.log(method, args);
        return new StringBuilder().append(suffix);
    }

    /**
     * getMessage can be null, in which case StringBuilder appends the text "null".
     */
    public static String appendIoMessage(IOException error, StringBuilder builder) {
        builder.append(error.getMessage());
        return builder.toString();
    }

    /**
     * Stores currentList under the boxed key, replacing any earlier list there, and returns a new
     * list already holding value. A caller grouping strings by key can then carry on with the
     * fresh list.
     */
    public static ArrayList putListNew(int key, HashMap map, ArrayList currentList, int capacity, String value) {
        map.put(key, currentList);
        ArrayList newList = new ArrayList(capacity);
        newList.add(value);
        return newList;
    }

    public static String appendExceptionMessage(Exception error, StringBuilder builder) {
        builder.append(error.getMessage());
        return builder.toString();
    }

    /**
     * value goes into list before newList is stored under key; the returned list is empty, unlike
     * the one from putListNew, which already holds a value.
     */
    public static ArrayList addPutNewList(ArrayList list, String value, int key, HashMap map, ArrayList newList, int capacity) {
        list.add(value);
        map.put(key, newList);
        return new ArrayList(capacity);
    }

    /**
     * Uses toString, so the class name is included even when the message is null.
     */
    public static String appendExceptionString(Exception error, StringBuilder builder) {
        builder.append(error.toString());
        return builder.toString();
    }

    /**
     * Unlike Collections.singletonMap, the returned HashMap can be changed and accepts later puts.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * A null value throws NullPointerException at getClass.
     */
    public static String appendClassName(Object value, StringBuilder builder) {
        builder.append(value.getClass().getName());
        return builder.toString();
    }

    /**
     * source is added to target as a single DER sequence element, and a new empty vector is
     * returned for collecting the next sequence.
     */
    public static ASN1EncodableVector addSequenceToVector(ASN1EncodableVector source, ASN1EncodableVector target) {
        target.add(new DERSequence(source));
        return new ASN1EncodableVector();
    }

    // The default value is converted from dp to pixels before the attribute lookup.
    public static int dimensionOffset(BubblePopupBuilder builder, float defaultValue, TypedArray attrs, int index) {
        // If the attribute at index is absent, TypedArray returns the converted default; a value
        // that is present is returned as a pixel offset.
        return attrs.getDimensionPixelOffset(index, DisplayUtils.dpToPx(builder.getContext(), defaultValue));
    }

    /**
     * A malformed identifier string makes the constructor throw; intern returns a shared instance
     * for equal identifiers.
     */
    public static ASN1ObjectIdentifier parseOidInterned(String value) {
        return new ASN1ObjectIdentifier(value).intern();
    }

    public static String concatInt(String text, int value) {
        return text + value;
    }

    /**
     * Computes element squared, plus first, plus second, in the field's own arithmetic.
     */
    public static ECFieldElement squareAdd(ECFieldElement element, ECFieldElement first, ECFieldElement second) {
        return element.square().add(first).add(second);
    }

    /**
     * indexOf takes delimiter as a character code; "a=b" with '=' and offset 1 gives "b". A
     * missing delimiter gives -1, so offset 1 returns the whole text and offset 0 throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringAfterIndex(String text, int delimiter, int offset) {
        return text.substring(offset + text.indexOf(delimiter));
    }

    /**
     * message is the log tag, and prefix plus suffix, built in a builder presized to capacity, is
     * the logged text.
     */
    public static void logWarnBuilder(int capacity, String prefix, String suffix, String message) {
        Log.w(message, new StringBuilder(capacity).append(prefix).append(suffix).toString());
    }

}
