/*
 * Defines a pluggable push setup. Each implementation receives channel parameters and an MQTT
 * channel, and then initPushClient starts it with a context.
 */
package com.altemex.kar.communicate;

import android.content.Context;

import com.altemex.kar.communicate.huawei.HwPushStrategy;
import com.altemex.kar.communicate.mqtt.MqttPushStrategy;
import com.altemex.kar.communicate.mqtt.MqttTransportChannel;
import com.altemex.kar.communicate.mqtt.bean.ChannelParams;
import com.altemex.kar.communicate.xiaomi.MiPushStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>推送策略，按手机品牌选择实现
 */
public interface PushStrategy {
	void initPushClient(Context context);
	void setChannelParam(ChannelParams channelParams);
	void setMqttTransportChannel(MqttTransportChannel channel);

	public final class PushStrategyMap {
		/**
		 * Each call builds a new map of fresh strategy instances, keyed by the PushConstant brand
		 * codes 0, 1 and 2. A lookup with any other code returns null.
		 */
		public final Map<Integer, PushStrategy> getPushStrategyMap() {
			Map<Integer, PushStrategy> _pushStrategyMap = new HashMap<Integer, PushStrategy>();
			_pushStrategyMap.put(PushConstant.BRAND_MI, new MiPushStrategy());
			_pushStrategyMap.put(PushConstant.BRAND_HUAWEI, new HwPushStrategy());
			_pushStrategyMap.put(PushConstant.BRAND_OTHER, new MqttPushStrategy());
			return _pushStrategyMap;
		}
	}
}
