/*
 * Logs one greeting line at mod start through a shared logger named by the mod id string.
 */
package com.syviza.f8wqaddons;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class F8wqAddons implements ModInitializer {
	public static final String MOD_ID = "f8wqaddons";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
	public void onInitialize() {
		LOGGER.info("Hello Fabric world!");
	}
}
