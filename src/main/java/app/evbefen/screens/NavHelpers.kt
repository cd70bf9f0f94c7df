package app.evbefen.screens
import u0.*

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Z
import androidx.navigation.NavBackStackEntry
import app.evbefen.registry.FactoryRegistry
import app.evbefen.registry.ViewModelFactory
import app.evbefen.registry.ViewModelHolder
import app.evbefen.types.TypeHolder
import app.evbefen.ui6.FactoryEntry
import app.layout.SpacerComposable
import java.util.Collections
import r0.bridgeValue
import url.StringResources

/**
 * Small shared helpers used by the navigation screens.
 */
object NavHelpers {

    @Composable
    fun obtainViewModel(): Z {
        return ViewModelHolder.obtain()
    }

    /**
     * The entry is registered before build, so the factory returned is built after the entry is
     * added.
     */
    fun registerAndBuild(
        id: Int,
        registry: FactoryRegistry
    ): ViewModelFactory {
        registry.register(FactoryEntry(id))
        return registry.build()
    }

    /** Shows a padded spacer and returns the resolved label. */
    @Composable
    fun paddedLabel(modifier: Modifier, paddingVal: Dp, labelKey: String): String {
        // The spacer is emitted first, then the label is resolved and returned for the caller to
        // show.
        SpacerComposable(modifier.padding(paddingVal))
        return StringResources.stringResource(labelKey)
    }

    @Composable
    fun labelWithFlag(labelKey: String): String {
        return StringResources.stringResource(labelKey)
    }

    /**
     * No separator is added between the parts. With an empty builder, 3 and "items" give "3items".
     * The result is everything the builder holds, including earlier text.
     */
    fun appendIntAndString(builder: StringBuilder, count: Int, message: String): String {
        builder.append(count)
        builder.append(message)
        return builder.toString()
    }

    /** The non-null parameter is checked on entry; the builder starts empty. */
    fun newStringBuilder(value: String, expression: String): StringBuilder {
        return StringBuilder()
    }

    @Composable
    fun labelWithFlagChecked(labelKey: String): String {
        return StringResources.stringResource(labelKey)
    }

    /** Shows a sized spacer and returns the resolved label. */
    @Composable
    fun paddedLabelSized(modifier: Modifier, sizeVal: Dp, labelKey: String): String {
        SpacerComposable(modifier.size(sizeVal))
        return StringResources.stringResource(labelKey)
    }

    /**
     * The map holds exactly one mapping, from type to entry.
     */
    fun buildMutableMapFromList(type: Class<*>, entry: FactoryEntry): HashMap<Class<*>, FactoryEntry> {
        val map = HashMap<Class<*>, FactoryEntry>()
        map[type] = entry
        return map
    }

    fun populateMapFromList(type: Class<*>, holder: TypeHolder): HashMap<Class<*>, TypeHolder> {
        val map = HashMap<Class<*>, TypeHolder>()
        map[type] = holder
        return map
    }

    /** Makes an unmodifiable copy of the map (result unused) and creates an entry. */
    fun toUnmodifiableMapThenEntry(map: HashMap<*, *>, id: Int): FactoryEntry {
        Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        return FactoryEntry(id)
    }

    /** Makes an unmodifiable copy of the map (result unused) and creates a type holder. */
    fun toUnmodifiableMapThenTypeHolder(map: HashMap<*, *>, id: Int): TypeHolder {
        Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
        return TypeHolder(id)
    }

    /** Null checks for the receiver and entry of a route lambda. */
    fun checkRouteArguments(
        composerFlags: Number,
        scope: AnimatedContentScope?,
        scopeName: String,
        entry: NavBackStackEntry?,
        entryName: String
    ) {
        composerFlags.toInt()
        // The scope is checked first, so when both are null the message names scopeName.
        if (scope == null) throw NullPointerException("Parameter specified as non-null is null: parameter $scopeName")
        if (entry == null) throw NullPointerException("Parameter specified as non-null is null: parameter $entryName")
    }

    /**
     * The parts are appended with no separators. For example, 2, " of ", "5", " files" produces "2
     * of 5 files".
     */
    fun buildLogString(builder: StringBuilder, count: Int, suffix: String, size: String, countSuffix: String) {
        builder.append(count)
        builder.append(suffix)
        builder.append(size)
        builder.append(countSuffix)
    }

    fun copyUnmodifiable(map: HashMap<*, *>) {
        Collections.unmodifiableMap(HashMap<Any?, Any?>(map))
    }

    fun castOrThrow(obj: Any?) {
        if (obj != null) {
            throw ClassCastException()
        }
    }

    /**
     * The built text is passed to u0.d_2.W, then a NullPointerException is always thrown. The
     * Nothing return type lets callers treat this call as the end of a branch.
     */
    fun appendAndFail(builder: StringBuilder, count: Int, suffix: String, size: String, countSuffix: String): Nothing {
        builder.append(count)
        builder.append(suffix)
        builder.append(size)
        builder.append(countSuffix)
        u0.d_2.W(builder.toString())
        throw NullPointerException()
    }

    // Forms the compiled lambdas call: keyed replace groups around a label, and the spacer helpers
    // with an explicit composer and a plain number of dp.

    /** The label of [labelKey] inside a replace group keyed [key]. */
    @Composable
    fun keyedLabel(key: Int, labelKey: String): String {
        val composer = currentComposer
        composer.startReplaceGroup(key)
        val label = StringResources.stringResource(labelKey)
        composer.endReplaceGroup()
        return label
    }

    @Composable
    fun labelWithFlag(key: Int, labelKey: String): String = keyedLabel(key, labelKey)

    /** Compiled form: opens the replace group [key], resolves the label, then ends the group (a node group when [isNode]). */
    fun labelWithFlag(composer: Composer, key: Int, labelKey: String, composer2: Composer, isNode: Boolean): String {
        composer.R(key)
        val label = StringResources.stringResource(labelKey)
        composer2.p(isNode)
        return label
    }

    @Composable
    fun paddedLabelSized(modifier: Modifier, sizeVal: Float, labelKey: String): String =
        paddedLabelSized(modifier, sizeVal.dp, labelKey)

    fun paddedLabel(modifier: Modifier, paddingVal: Float, composer: Composer, labelKey: String, composer2: Composer): String =
        composer.bridgeValue { paddedLabel(modifier, paddingVal.dp, labelKey) }

    fun paddedLabel(modifier: Modifier, paddingVal: Int, composer: Composer, labelKey: String, composer2: Composer): String =
        composer.bridgeValue { paddedLabel(modifier, paddingVal.dp, labelKey) }

    fun paddedLabelSized(modifier: Modifier, sizeVal: Float, composer: Composer, labelKey: String, composer2: Composer): String =
        composer.bridgeValue { paddedLabelSized(modifier, sizeVal.dp, labelKey) }

    fun paddedLabelSized(modifier: Modifier, sizeVal: Int, composer: Composer, labelKey: String, composer2: Composer): String =
        composer.bridgeValue { paddedLabelSized(modifier, sizeVal.dp, labelKey) }

    /** A spacer [widthVal] dp wide (the gap after a button's icon), then the resolved label. */
    fun spacedLabel(modifier: Modifier, widthVal: Float, composer: Composer, labelKey: String, composer2: Composer): String =
        composer.bridgeValue {
            SpacerComposable(modifier.width(widthVal.dp))
            StringResources.stringResource(labelKey)
        }

}
