/*
 * Requires implementers to supply a Config through getConfig, alongside whatever x0_2 declares.
 */
package app.settings;

import app.config.Config;

import kotlin.reflect.jvm.internal.impl.descriptors.x0_2;

public interface ConfigProvider extends x0_2
{
    Config getConfig();
}
