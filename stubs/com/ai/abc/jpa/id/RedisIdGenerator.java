package com.ai.abc.jpa.id;

import java.io.Serializable;
import java.util.Properties;

import org.hibernate.engine.config.spi.ConfigurationService;
import org.hibernate.engine.config.spi.StandardConverters;
import org.hibernate.engine.spi.SharedSessionContractImplementor;
import org.hibernate.id.IdentifierGenerator;
import org.hibernate.service.ServiceRegistry;
import org.hibernate.type.Type;

import redis.clients.jedis.Jedis;

/**
 * Stand-in for the framework's generator: each new id is the next value (INCR) of the Redis key
 * given as parameter IdKey. The server is read from the settings redis.host and redis.port,
 * localhost and 6379 when none is given.
 */
public class RedisIdGenerator implements IdentifierGenerator {
	private String idKey;

	private String host;

	private int port;

	@Override
	public void configure(Type type, Properties params, ServiceRegistry serviceRegistry) {
		ConfigurationService settings = serviceRegistry.getService(ConfigurationService.class);
		idKey = params.getProperty("IdKey");
		host = settings.getSetting("redis.host", StandardConverters.STRING, "localhost");
		port = Integer.parseInt(settings.getSetting("redis.port", StandardConverters.STRING, "6379"));
	}

	@Override
	public Serializable generate(SharedSessionContractImplementor session, Object entity) {
		try (Jedis redis = new Jedis(host, port)) {
			return redis.incr(idKey);
		}
	}
}
