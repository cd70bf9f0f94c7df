/*
 * Resume state for PluginsViewModel.loadPlugins. invokeSuspend stores the value it is resumed
 * with, sets the sign bit of label and calls loadPlugins on the held view model with this object.
 * The other public fields are not touched in this class.
 */
package app.evbefen.viewmodels;

import app.evbefen.models.Plugin;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/** Suspended state of PluginsViewModel.loadPlugins. */
public final class LoadPluginsJob extends m5.c_2 {
	public UUID id;
	public List apps;
	public List disabled;
	public List enabled;
	public kotlin.jvm.functions.Function0 source;
	public Plugin plugin;
	public PluginAppInfo appInfo;
	public int label;
	public Object result;
	public Iterator iterator;
	public PluginsViewModel owner;
	public final PluginsViewModel viewModel;

	public LoadPluginsJob(PluginsViewModel pluginsViewModel, m5.c_2 baseContinuationImpl) {
		super(baseContinuationImpl);
		viewModel = pluginsViewModel;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		result = obj;
		label |= Integer.MIN_VALUE;
		return viewModel.loadPlugins(this);
	}
}
