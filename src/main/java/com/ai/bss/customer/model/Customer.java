/*
 * JPA entity for a customer row in CM_CUSTOMER, with Envers auditing its changes. Apart from the
 * key, which is generated, and the template list, the fields are plain columns accessed through
 * getters and setters. Loading a customer also loads its SMS templates. Saving, merging or
 * deleting a customer passes the same operation on to every template in its list, so templates are
 * normally handled through their customer rather than on their own.
 */
package com.ai.bss.customer.model;

import com.ai.abc.jpa.annotations.EDDLRowKeyItem;
import com.ai.abc.jpa.model.AbstractEntity;

import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.Parameter;
import org.hibernate.envers.Audited;

@Audited
@Entity
@Table(name = "CM_CUSTOMER")
public class Customer extends AbstractEntity {
	
	/**
	 * The key is set by the generator class named in strategy, which gets the parameter IdKey =
	 * CustomerId, when Hibernate persists the entity; until then the field is null.
	 */
	@Id 
	@GeneratedValue(generator = "RedisIdGenerator")
	@GenericGenerator(name = "RedisIdGenerator", 
			strategy = "com.ai.abc.jpa.id.RedisIdGenerator", 
			parameters = { @Parameter(name = "IdKey", value = "CustomerId") })
	@Column(name = "CUST_ID")
	@EDDLRowKeyItem(columnName = "customerId", length = 20)
	private Long customerId;

	/**
	 * Only the numeric party key is stored; no entity relation is mapped from it.
	 */
	@Column(name = "PARTY_ID")
	private Long partyId;

	@Column(name = "CUST_NAME")
	@EDDLRowKeyItem(columnName = "customerName", length = 20)
	private String customerName;

	@Column(name = "INDUSTRY_TYPE")
	private String industryType;

	@Column(name = "CUST_SEG_ID")
	private String customerSegId;

	@Column(name = "BUSI_CODE")
	private String busiCode;

	@Column(name = "CUST_SERVICE_CODE")
	private String customerServiceCode;

	@Column(name = "CUST_SERVICE_LEVEL")
	private String customerServiceLevel;

	@Column(name = "BRAND")
	private String brand;

	@Column(name = "ACTIVATE_DATE")
	private Date activateDate;

	@Column(name = "TERMINAL_DATE")
	private Date terminalDate;

	@Column(name = "CUST_STATUS_TYPE")
	private String customerStatusType;

	@Column(name = "STATUS_DATE")
	private Date statusDate;

	@Column(name = "REMARKS")
	private String remarks;

	/**
	 * Without mappedBy, this collection writes CUST_ID on each CM_SMS_TEMPLATE row itself. EAGER
	 * fetch loads the templates in the same load as the customer, and CascadeType.ALL carries
	 * persist, merge, remove and refresh down to them.
	 */
	@OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name="CUST_ID")
	private List<CustomerSmsTemplate> customerSmsTemplates;

	public Long getCustomerId() {
		return customerId;
	}

	public Long getPartyId() {
		return partyId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getIndustryType() {
		return industryType;
	}

	public String getCustomerSegId() {
		return customerSegId;
	}

	public String getBusiCode() {
		return busiCode;
	}

	public String getCustomerServiceCode() {
		return customerServiceCode;
	}

	public String getCustomerServiceLevel() {
		return customerServiceLevel;
	}

	public String getBrand() {
		return brand;
	}

	public Date getActivateDate() {
		return activateDate;
	}

	public Date getTerminalDate() {
		return terminalDate;
	}

	public String getCustomerStatusType() {
		return customerStatusType;
	}

	public Date getStatusDate() {
		return statusDate;
	}

	public String getRemarks() {
		return remarks;
	}

	/**
	 * Returns the held list itself, so adding to or removing from it changes what Hibernate writes
	 * on the next flush.
	 */
	public List<CustomerSmsTemplate> getCustomerSmsTemplates() {
		return customerSmsTemplates;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public void setPartyId(Long partyId) {
		this.partyId = partyId;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public void setIndustryType(String industryType) {
		this.industryType = industryType;
	}

	public void setCustomerSegId(String customerSegId) {
		this.customerSegId = customerSegId;
	}

	public void setBusiCode(String busiCode) {
		this.busiCode = busiCode;
	}

	public void setCustomerServiceCode(String customerServiceCode) {
		this.customerServiceCode = customerServiceCode;
	}

	public void setCustomerServiceLevel(String customerServiceLevel) {
		this.customerServiceLevel = customerServiceLevel;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setActivateDate(Date activateDate) {
		this.activateDate = activateDate;
	}

	public void setTerminalDate(Date terminalDate) {
		this.terminalDate = terminalDate;
	}

	public void setCustomerStatusType(String customerStatusType) {
		this.customerStatusType = customerStatusType;
	}

	public void setStatusDate(Date statusDate) {
		this.statusDate = statusDate;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	/**
	 * Replaces the whole list. orphanRemoval is not set, so a template left out of the new list
	 * keeps its row and is only detached from this customer.
	 */
	public void setCustomerSmsTemplates(List<CustomerSmsTemplate> customerSmsTemplates) {
		this.customerSmsTemplates = customerSmsTemplates;
	}




}
