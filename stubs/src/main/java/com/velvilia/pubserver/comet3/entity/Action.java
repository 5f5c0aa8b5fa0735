/* Stand-in (not the product's code): a comet action (script) with its statement. */
package com.velvilia.pubserver.comet3.entity;

import java.io.Serializable;
import java.util.Set;

public class Action implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private String name;
    private Integer sequenceNo;
    private Integer classId;
    private String domain;
    private String type;
    private String inputDocumentation;
    private String outputDocumentation;
    private String statement;
    private Set<String> tags;

    public Action() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(Integer sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInputDocumentation() {
        return inputDocumentation;
    }

    public void setInputDocumentation(String inputDocumentation) {
        this.inputDocumentation = inputDocumentation;
    }

    public String getOutputDocumentation() {
        return outputDocumentation;
    }

    public void setOutputDocumentation(String outputDocumentation) {
        this.outputDocumentation = outputDocumentation;
    }

    public String getStatement() {
        return statement;
    }

    public void setStatement(String statement) {
        this.statement = statement;
    }

    public Set<String> getTags() {
        return tags;
    }

    public void setTags(Set<String> tags) {
        this.tags = tags;
    }
}
