/*
 * Tests the "customer" persistence unit against in-memory H2, with ids drawn from the Redis server
 * on localhost:6379. Each helper opens its own EntityManager and closes it, so a load reads rows
 * back from the database rather than reusing the instance that saved them. The tests cover
 * generated ids and column round trips, how template rows follow their customer's list, audited
 * revisions, and JSON output. All tests share one database, so each creates and checks only its
 * own rows.
 */
package com.ai.bss.customer.model;

import static org.junit.Assert.*;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.hibernate.envers.AuditReader;
import org.hibernate.envers.AuditReaderFactory;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * The jobs through the persistence unit, on H2 in memory and Redis on localhost:6379.
 */
public class CustomerTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive after a manager closes, so rows
	 * committed in one manager are visible to the next.
	 */
	static final EntityManagerFactory EMF = Persistence.createEntityManagerFactory("customer",
			Map.of("javax.persistence.jdbc.url", "jdbc:h2:mem:customer;DB_CLOSE_DELAY=-1"));

	static final ObjectMapper JSON = new ObjectMapper();

	/**
	 * Commits the work in a fresh manager and closes it, so entities handled inside are detached
	 * once this returns.
	 */
	static void inTransaction(Consumer<EntityManager> work) {
		EntityManager em = EMF.createEntityManager();
		em.getTransaction().begin();
		work.accept(em);
		em.getTransaction().commit();
		em.close();
	}

	/**
	 * Persists the new customer and its templates (action code SEND) in one transaction and
	 * returns it detached, carrying the ids the tests query by.
	 */
	static Customer saved(String name, String... texts) {
		Customer customer = new Customer();
		customer.setCustomerName(name);
		customer.setCustomerSmsTemplates(new ArrayList<>());
		for (String text : texts) {
			CustomerSmsTemplate template = new CustomerSmsTemplate();
			template.setActionCode("SEND");
			template.setTemplateText(text);
			customer.getCustomerSmsTemplates().add(template);
		}
		inTransaction(em -> em.persist(customer));
		return customer;
	}

	static Customer load(Long id) {
		EntityManager em = EMF.createEntityManager();
		Customer customer = em.find(Customer.class, id);
		em.close();
		return customer;
	}

	/**
	 * Reads CUST_ID with native SQL, bypassing the mapping, so the test sees the stored column
	 * itself; a null column gives null.
	 */
	static Long custIdOf(CustomerSmsTemplate template) {
		EntityManager em = EMF.createEntityManager();
		Number custId = (Number) em.createNativeQuery("SELECT CUST_ID FROM CM_SMS_TEMPLATE WHERE TEMPLATE_ID = ?1")
				.setParameter(1, template.getTemplateId()).getSingleResult();
		em.close();
		return custId == null ? null : custId.longValue();
	}

	@Test
	public void savesWithRedisIdAndLoadsEveryColumn() throws Exception {
		// The generator increments the key CustomerId, so right after a persist its value equals
		// the new id, provided nothing else increments it in between.
		try (Jedis redis = new Jedis("localhost", 6379)) {
			for (int i = 0; i < 2; i++) {
				Customer customer = new Customer();
				customer.setPartyId(100L + i);
				customer.setCustomerName("name" + i);
				customer.setIndustryType("industry" + i);
				customer.setCustomerSegId("seg" + i);
				customer.setBusiCode("busi" + i);
				customer.setCustomerServiceCode("code" + i);
				customer.setCustomerServiceLevel("level" + i);
				customer.setBrand("brand" + i);
				customer.setActivateDate(new Date(1000000L + i));
				customer.setTerminalDate(new Date(2000000L + i));
				customer.setCustomerStatusType("status" + i);
				customer.setStatusDate(new Date(3000000L + i));
				customer.setRemarks("remarks" + i);
				customer.setCustomerSmsTemplates(new ArrayList<>());
				inTransaction(em -> em.persist(customer));
				assertEquals(Long.valueOf(redis.get("CustomerId")), customer.getCustomerId());
				// Comparing the JSON of the saved and reloaded customer checks every serialized
				// property, including the three dates.
				assertEquals(JSON.writeValueAsString(customer),
						JSON.writeValueAsString(load(customer.getCustomerId())));
			}
		}
	}

	@Test
	public void templatesFollowTheirCustomer() {
		Customer customer = saved("owner", "kept", "dropped");
		CustomerSmsTemplate kept = customer.getCustomerSmsTemplates().get(0);
		CustomerSmsTemplate dropped = customer.getCustomerSmsTemplates().get(1);
		assertEquals(customer.getCustomerId(), custIdOf(dropped));
		assertEquals(2, load(customer.getCustomerId()).getCustomerSmsTemplates().size());

		inTransaction(em -> em.find(Customer.class, customer.getCustomerId())
				.setCustomerSmsTemplates(new ArrayList<>(List.of(em.find(CustomerSmsTemplate.class, kept.getTemplateId())))));
		assertNull(custIdOf(dropped));

		Customer other = saved("other");
		inTransaction(em -> em.find(CustomerSmsTemplate.class, kept.getTemplateId()).setCustomer(em.find(Customer.class, other.getCustomerId())));
		// Changing only the template's customer field leaves CUST_ID as it was, so the customer's
		// list decides the column.
		assertEquals(customer.getCustomerId(), custIdOf(kept));

		// Removing the customer deletes the template still in its list, while the one unlinked
		// earlier survives.
		inTransaction(em -> em.remove(em.find(Customer.class, customer.getCustomerId())));
		EntityManager em = EMF.createEntityManager();
		assertNull(em.find(CustomerSmsTemplate.class, kept.getTemplateId()));
		assertNotNull(em.find(CustomerSmsTemplate.class, dropped.getTemplateId()));
		em.close();
	}

	@Test
	public void earlierStatesAreReadBack() {
		Customer customer = saved("before", "first", "second");
		inTransaction(em -> {
			Customer changed = em.find(Customer.class, customer.getCustomerId());
			changed.setCustomerName("after");
			changed.getCustomerSmsTemplates().remove(1);
		});
		EntityManager em = EMF.createEntityManager();
		AuditReader audit = AuditReaderFactory.get(em);
		List<Number> revisions = audit.getRevisions(Customer.class, customer.getCustomerId());
		// One revision for the insert and one for the update.
		assertEquals(2, revisions.size());
		Customer first = audit.find(Customer.class, customer.getCustomerId(), revisions.get(0));
		assertEquals("before", first.getCustomerName());
		assertEquals(2, first.getCustomerSmsTemplates().size());
		em.close();
	}

	@Test
	public void writesJsonWithTemplatesWithoutTheirCustomer() throws Exception {
		Customer customer = saved("json", "first", "second");
		JsonNode templates = JSON.readTree(JSON.writeValueAsString(load(customer.getCustomerId())))
				.get("customerSmsTemplates");
		assertEquals(2, templates.size());
		for (JsonNode template : templates) {
			// Each template is written without a back reference to its customer.
			assertFalse(template.has("customer"));
		}
	}
}
