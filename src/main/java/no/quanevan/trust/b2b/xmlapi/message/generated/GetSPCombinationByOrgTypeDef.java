package no.quanevan.trust.b2b.xmlapi.message.generated;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for GetSPCombinationByOrgTypeDef complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetSPCombinationByOrgTypeDef", propOrder = {
    "organizationNumber"
})
public class GetSPCombinationByOrgTypeDef {

    // `required = true` shapes the schema and marshalled output. Unmarshalling without schema
    // validation does not enforce it, so this field can still be null.
    @XmlElement(name = "OrganizationNumber", required = true)
    protected String organizationNumber;

    /**
     * Gets the value of the organizationNumber property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getOrganizationNumber() {
        return organizationNumber;
    }

    /**
     * Sets the value of the organizationNumber property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setOrganizationNumber(String value) {
        // No format check is done here. Any string, including an empty one, is kept.
        this.organizationNumber = value;
    }

}
