package com.ai.bss.customer.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;

import org.hibernate.envers.AuditReaderFactory;

/**
 * Saves a customer with two templates at the JDBC URL given as first argument, changes it, then
 * prints it as JSON and its revision numbers. Needs the Redis server on localhost:6379.
 */
public class CustomerExample {
	public static void main(String[] args) throws Exception {
		EntityManager em = Persistence.createEntityManagerFactory("customer",
				Map.of("javax.persistence.jdbc.url", args[0])).createEntityManager();
		Customer customer = new Customer();
		customer.setCustomerName("Alice");
		customer.setCustomerSmsTemplates(new ArrayList<>());
		for (String text : new String[] { "Welcome", "Your bill is ready" }) {
			CustomerSmsTemplate template = new CustomerSmsTemplate();
			template.setActionCode("NOTIFY");
			template.setTemplateText(text);
			customer.getCustomerSmsTemplates().add(template);
		}
		em.getTransaction().begin();
		em.persist(customer);
		em.getTransaction().commit();

		em.getTransaction().begin();
		customer.setCustomerStatusType("ACTIVE");
		customer.getCustomerSmsTemplates().remove(1);
		em.getTransaction().commit();

		em.clear();
		System.out.println(new ObjectMapper().writeValueAsString(em.find(Customer.class, customer.getCustomerId())));
		System.out.println("revisions: " + AuditReaderFactory.get(em).getRevisions(Customer.class, customer.getCustomerId()));
		em.getEntityManagerFactory().close();
	}
}
