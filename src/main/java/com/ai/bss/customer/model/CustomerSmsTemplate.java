/*
 * JPA entity for one SMS template row in CM_SMS_TEMPLATE, tied to a Customer through the CUST_ID
 * column and holding an action code and template text.
 */
package com.ai.bss.customer.model;

import com.ai.abc.jpa.model.AbstractEntity;
import com.fasterxml.jackson.annotation.JsonBackReference;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Envers audits this entity's own columns but reads the linked Customer as it is now, not as it
 * was at the audited revision.
 */
@Audited(targetAuditMode = RelationTargetAuditMode.NOT_AUDITED)
@Entity
@Table(name = "CM_SMS_TEMPLATE")
public class CustomerSmsTemplate extends AbstractEntity{
	/**
	 * The database fills this key on insert, so it stays null until the row is written.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "TEMPLATE_ID")
	private Long templateId;
	
	/**
	 * updatable = false keeps updates from this side from changing CUST_ID. Jackson leaves this
	 * field out, so a serialized template does not point back into its customer.
	 */
	@ManyToOne
	@JoinColumn(name = "CUST_ID", updatable = false)
	@JsonBackReference
	private Customer customer;
	
	@Column(name = "ACTION_CODE")
	private String actionCode;
	
	@Column(name = "TEMPLATE_TEXT")
	private String templateText;

	public Long getTemplateId() {
		return templateId;
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getActionCode() {
		return actionCode;
	}

	public String getTemplateText() {
		return templateText;
	}

	public void setTemplateId(Long templateId) {
		this.templateId = templateId;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}

	public void setTemplateText(String templateText) {
		this.templateText = templateText;
	}




	
	
}
